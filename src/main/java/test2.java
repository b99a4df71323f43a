/**
 * Prints name and value, joined with no separator, to standard output.
 */
public class test2 {
    public static void setCjUserInfo(String name, String value) {
        try {
            System.out.print(name+""+value);
        } catch (Exception e) {
            // ignore me.
        }
    }
}
