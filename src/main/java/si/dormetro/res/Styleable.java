package si.dormetro.res;

import si.dormetro.myscansfree.R;

/**
 * Styleable attribute tables, taken from the generated R (res/values/attrs.xml).
 */
public final class Styleable {

    public static final int[] MyHorizontalListView = R.styleable.MyHorizontalListView;
    public static final int MyHorizontalListView_pageSize = R.styleable.MyHorizontalListView_pageSize;

}
