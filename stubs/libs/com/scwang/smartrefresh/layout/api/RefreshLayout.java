// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
