// Stand-in for a library animated click delegate. Compile-only here.
package widget;

public class AnimatedClickDelegate extends ClickDelegateBase {
    public static int[] clickIds;
}
