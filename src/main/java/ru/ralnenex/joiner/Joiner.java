/*
 * Holds one joiner entry read from the config: its key, coloured display name, permission, lore,
 * price, category and text. JoinerManager.Loader builds one per key under the joiner section and
 * adds it to its shared list; the fields are set once in the constructor and only read after that.
 */
package ru.ralnenex.joiner;

import java.util.List;

public class Joiner {

    private String name, displayname, permission, category,text;
    private List<String> lore;
    private double price;

    public Joiner(String name,String displayname,String permission,List<String> lore,double price, String category, String text){
        this.name = name;
        this.displayname = displayname;
        this.permission = permission;
        this.lore = lore;
        this.price = price;
        this.category = category;
        this.text = text;
    }

    public String getDisplayname(){
        return displayname;
    }

    public double getPrice(){
        return price;
    }

    public String getCategory(){
        return category;
    }

    public String getText(){
        return text;
    }
    public String getPermission(){
        return permission;
    }

    public List<String> getLore(){
        return lore;
    }

    public String getName(){
        return name;
    }
}
