// Stand-in for the Bukkit 1.21.1 API.
package org.bukkit;

public enum ChatColor {
    /**
     * Only five colours exist in this stub, while Bukkit's ChatColor has many more.
     */
    RED('c'), GREEN('a'), YELLOW('e'), WHITE('f'), DARK_GRAY('8');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '§';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
