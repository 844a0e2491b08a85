package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: the base of every event the stand-in server calls.
 */
public abstract class Event {
}
