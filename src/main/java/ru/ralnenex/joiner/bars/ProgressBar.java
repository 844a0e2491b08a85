/*
 * Turns the ratio of current to max into a bar of symbolCount squares and into a rounded
 * percentage. The colours default to green for filled and dark grey for empty, and the second
 * constructor or the setters can change them.
 */
package ru.ralnenex.joiner.bars;

import org.apache.commons.lang.StringUtils;

public class ProgressBar {
    private String yes, no;
    private int count;
    private double current,max;


    public ProgressBar(double current, double max, int symbolCount){
        this.current = current;
        this.max = max;
        this.count = symbolCount;
        this.yes = "§a■";
        this.no = "§8■";
    }

    public ProgressBar(double current,double max, int symbolCount, String yes, String no){
        this.current = current;
        this.max = max;
        this.count = symbolCount;
        this.yes = yes;
        this.no = no;
    }

    public String getProgressBar(){
        // Filled cells are rounded to the nearest whole number: current 1, max 3 and count 10 give
        // 3.33, so 3 filled and 7 empty.
        double filledExact = current / max * count;
        int filled = (int) Math.round(filledExact);
        String bar = StringUtils.repeat(yes, filled);
        bar += StringUtils.repeat(no, (count - filled));
        return bar;
    }

    public String getPercent(){
        // 1 of 3 gives 33.3, which rounds to "33%".
        double allPercent = current / max *100;
        return ""+(int) Math.round(allPercent)+"%";
    }

    public void setMax(double max){
        this.max = max;
    }
    public void setSymbolCount(int count){
        this.count = count;
    }
    public void setCurrent(double current){
        this.current = current;
    }
    public void setNo(String no){
        this.no = no;
    }
    public void setYes(String yes){
        this.yes = yes;
    }
}
