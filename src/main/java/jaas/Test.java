/*
 * Holds one static method that prints a greeting to standard output.
 */
package jaas;

//无用测试类
public class Test {
    public static void out() {
        System.out.print("Hello World!");
    }
}
