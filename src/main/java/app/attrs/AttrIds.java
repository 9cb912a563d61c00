package app.attrs;

public final class AttrIds {
    public static final int[] attributeIds = new int[]{
            2130969430,
            2130969544,
            2130969560
    };
}
