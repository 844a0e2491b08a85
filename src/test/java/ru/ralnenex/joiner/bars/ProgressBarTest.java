/*
 * Pins ProgressBar's bar and percent for ten cells.
 */
package ru.ralnenex.joiner.bars;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ProgressBarTest {

    @Test
    void roundsFilledCellsAndPercent() {
        // 3 of 7 is 42.86%: 43% after rounding, and 4.29 cells round to four.
        ProgressBar bar = new ProgressBar(3, 7, 10);
        assertEquals("§a■".repeat(4) + "§8■".repeat(6), bar.getProgressBar());
        assertEquals("43%", bar.getPercent());
    }

    @Test
    void emptyCategoryShowsEmptyBar() {
        ProgressBar bar = new ProgressBar(0, 0, 10);
        assertEquals("§8■".repeat(10), bar.getProgressBar());
        assertEquals("0%", bar.getPercent());
    }
}
