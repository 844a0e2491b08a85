/*
 * Keeps the in-memory list of joiner entries built from the config, and reads and writes each
 * player's purchased and selected entries in the joiner table through MySql. Purchases are stored
 * as one string of entry keys joined by ';', so the list methods split and join that string, and
 * addPurchased reads, appends to and rewrites the whole string. Selection is a single key, with
 * "default" standing for no chosen entry. The progress helpers compare a player's purchases in a
 * category against the entries the config defines there.
 */
package ru.ralnenex.joiner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.ralnenex.joiner.bars.ProgressBar;
import ru.ralnenex.joiner.mysql.MySql;
import ru.ralnenex.joiner.utils.ColorUtil;

public class JoinerManager {

    /**
     * Shared static list filled by Loader; getJoinerList returns this same list, so callers see
     * later reloads and additions.
     */
    private static List<Joiner> joinerList = new ArrayList<>();


    public static List<Joiner> getJoinerList(){
        return joinerList;
    }

    public static void addJoiner(Joiner joiner){
        joinerList.add(joiner);
    }

    public static void Loader(){
        // Cleared first, so calling Loader again rebuilds the list instead of appending a second
        // copy of every entry.
        joinerList.clear();
        for(String key : Main.getInstance().getConfig().getConfigurationSection("joiner").getKeys(false)){
            // Display name and text get '&' swapped for '§' here, while the lore is coloured by
            // ColorUtil through getListMessage with no placeholder replacements.
            String displayname = Main.getInstance().getConfig().getString("joiner."+key+".displayname").replace("&","§");
            double price = Main.getInstance().getConfig().getDouble("joiner."+key+".price");
            List<String> lore = getListMessage("joiner."+key+".lore");
            String text = Main.getInstance().getConfig().getString("joiner."+key+".text").replace("&","§");
            String permission = Main.getInstance().getConfig().getString("joiner."+key+".permission");
            String category = Main.getInstance().getConfig().getString("joiner."+key+".category");
            Joiner joiner = new Joiner(key,displayname,permission,lore,price,category,text);
            addJoiner(joiner);
        }
    }

    // Escapes a value for use inside a single-quoted SQL literal
    private static String escape(String value){
        if(value == null){
            return null;
        }
        return value.replace("\\","\\\\").replace("'","''");
    }

    /**
     * Returns the player's purchased keys by splitting the stored player_purchased string on ';',
     * so "vip;fire" gives [vip, fire]. A player without a row gets an empty list, and an
     * SQLException is printed and the list is returned as filled so far.
     */
    public static List<String> getPurchased(String playerName){
        ResultSet resultSet;
        List<String> purchased = new ArrayList<>();
        if(MySql.playerExists(playerName)){
            try {
                resultSet = MySql.get("SELECT * FROM joiner WHERE player_name='"+escape(playerName)+"'");
                if (resultSet.next()){
                    resultSet.getString("player_purchased");
                }
                purchased.addAll(Arrays.asList(resultSet.getString("player_purchased").split(";")));
                resultSet.close();

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        else{
            System.out.println("Ох ебать норм зашло");
        }
        return purchased;
    }

    public static void setPurchased(String playerName, List<String> purchased){
        if(MySql.playerExists(playerName)){
            // Keys are joined with ';', the same separator getPurchased splits on, so a list
            // written here reads back unchanged; nothing is written for a player without a row.
            String line = String.join(";",purchased);
            MySql.update("UPDATE joiner SET player_purchased='"+escape(line)+"' WHERE player_name='"+escape(playerName)+"'");
        }
    }
    /**
     * Appends without checking for duplicates; JoinerCommand checks contains before it calls this.
     */
    public static void addPurchased(String playerName, String joinerKey){
        if(MySql.playerExists(playerName)){
            List<String> purchased = getPurchased(playerName);
            purchased.add(joinerKey);
            setPurchased(playerName,purchased);
        }
    }

    public static String getSelected(String playerName){
        ResultSet resultSet;
        // "default" is returned when the player has no row or the query fails, which is the value
        // Placeholders treats as nothing selected.
        String selected = "default";
        if(MySql.playerExists(playerName)){
            try {
                resultSet = MySql.get("SELECT * FROM joiner WHERE player_name='"+escape(playerName)+"'");
                if (resultSet.next()){
                    resultSet.getString("player_selected");
                }
                selected = resultSet.getString("player_selected");
                resultSet.close();

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        else{
            System.out.println("ХАХАХАХАХА ЕБАТЬ МЕМАС АХАХАХХАХААХ");
        }
        return selected;
    }

    public static void setSelected(String playerName, String text){
        if(MySql.playerExists(playerName)){
            MySql.update("UPDATE joiner SET player_selected='"+escape(text)+"' WHERE player_name='"+escape(playerName)+"'");
        }
        else {
            System.out.println("\u0425\u0410\u0425\u0410\u0425\u0410\u0425\u0410\u0425\u0425\u0410\u0410\u0425\u0425\u0410\u0425\u0425\u0410\u0425\u0410\u0412\u0425\u0410\u0412\u0425\u0410\u0425\u0412\u0410\u0425\u0412\u0410\u0425\u0410\u0412\u0425\u0410\u0425\u042b\u0412\u0425\u042b\u0412\u0410\u0425\u042b\u0410\u0412\u0425\u042b\u0410\u0412\u0410\u0425\u0412\u042b\u042b\u0425\u0410\u0425\u0410\u042b\u0412\u0425"
                    .concat("\u041f\u0438\u0434\u043e\u0440\u0430\u0441 \u0438\u043b\u0438 \u043f\u0438\u0434\u043e\u0440\u0430\u0441 \u0448\u0442\u043e (concat/////"));
        }
    }

    /**
     * The bar compares the player's purchased count in the category with the total entries in that
     * category, and its length comes from progressbar.lenght; 2 of 8 with length 8 gives 2 filled
     * and 6 empty symbols.
     */
    public static String getProgressBarMessages(String category, String playerName){
        ProgressBar progressBar = new ProgressBar(getTotalPurchasedMessages(playerName,category),getTotalMessages(category),Main.getInstance().getConfig().getInt("progressbar.lenght"));
        return progressBar.getProgressBar();
    }

    /**
     * Uses the same ratio as the bar but returns a rounded percentage, so 2 of 8 gives "25%".
     */
    public static String getProcentageBarMessages(String category, String playerName){
        ProgressBar progressBar = new ProgressBar(getTotalPurchasedMessages(playerName,category),getTotalMessages(category),Main.getInstance().getConfig().getInt("progressbar.lenght"));
        return progressBar.getPercent();
    }


    /**
     * Counts config keys under joiner whose category matches, ignoring case; it reads the config
     * directly, not joinerList.
     */
    public static int getTotalMessages(String category){
        int i = 0;
        for(String message : Main.getInstance().getConfig().getConfigurationSection("joiner").getKeys(false)){
            String messageCategory = Main.getInstance().getConfig().getString("joiner."+message+".category");
            if(messageCategory.equalsIgnoreCase(category)){
                i++;
            }
        }
        return i;
    }

    public static int getTotalPurchasedMessages(String playerName, String category){
        int i = 0;
        for(String message : getPurchased(playerName)){
            // "default" is skipped because it is not a config entry and so has no category to look
            // up.
            if(message.equalsIgnoreCase("default")){
                continue;
            }
            String messageCategory = Main.getInstance().getConfig().getString("joiner."+message+".category");
            if(messageCategory.equalsIgnoreCase(category)){
                i++;
            }
        }
        return i;
    }

    /**
     * A key counts as existing when getString on its joiner path is not null.
     */
    public static boolean checkForExists(String message){
        if( Main.getInstance().getConfig().getString("joiner."+message) != null){
            return true;
        }
        return false;
    }

    /**
     * Each line has every ReplaceData key replaced by its value's toString, in the order given,
     * and is then coloured; key %n% with value 3 turns "x %n%" into "x 3".
     */
    public static List<String> getListMessage(String path, ReplaceData... replacesData){
        List<String> result = Main.getInstance().getConfig().getStringList(path);
        for(int i = 0; i< result.size();i++){
            String line = result.get(i);
            for(ReplaceData replaceData : replacesData){
                line = line.replace(replaceData.getKey(), replaceData.getValue().toString());
            }
            result.set(i,ColorUtil.color(line));
        }
        return result;
    }



    public static class ReplaceData{
        private String key;
        private Object value;
        public ReplaceData(String key,Object value){
            this.key = key;
            this.value = value;
        }

        public String getKey(){
            return key;
        }
        public Object getValue(){
            return value;
        }
    }


}
