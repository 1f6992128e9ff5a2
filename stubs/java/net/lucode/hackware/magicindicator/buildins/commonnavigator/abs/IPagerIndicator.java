// Stand-in for MagicIndicator (not served by any registry): an indicator type.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
