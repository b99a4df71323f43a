/*
 * A mutable holder for a named entry's total, count and level. It also has a public items array
 * that is neither set nor read inside this class.
 */
package analytics.collect.pack;

public class PageStats {
    private String name;
    private int total;
    private int count;
    public String[] items;
    private int level;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }
}
