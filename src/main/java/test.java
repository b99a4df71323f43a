/**
 * Prints this class's name, "test", to standard output without a newline when main runs and the
 * class has a non-null class loader.
 */
public class test {

    static public void getCla(){
        System.out.print(test.class.getName());
    }

    public static void main(String[] args) {
        ClassLoader class_loader = test.class.getClassLoader();

        if (class_loader != null) {
            try {
                getCla();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
