// Stand-in for MagicIndicator (not served by any registry): a navigator type.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();
    void onPageSelected(int position);
}
