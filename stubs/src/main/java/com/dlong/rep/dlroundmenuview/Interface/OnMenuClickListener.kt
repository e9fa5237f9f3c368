// Stand-in for DLRoundMenuView's listener (com.dlong.rep.dlroundmenuview.Interface.OnMenuClickListener):
// position 0 up, 1 right, 2 down, 3 left, -1 centre.
package com.dlong.rep.dlroundmenuview.Interface

interface OnMenuClickListener {
    fun OnMenuClick(position: Int)
}
