// Stand-in for SmartRefreshLayout 1.x (not served by any registry): type only.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
