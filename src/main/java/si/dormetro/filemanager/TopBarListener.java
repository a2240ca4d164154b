package si.dormetro.filemanager;

/**
 * Click callback of the top bar: TopBarFragment passes the id of every tapped top-bar view.
 */
public interface TopBarListener {
    void onTopBarClick(int id);
}
