/*
 * Callback given the SmartRefreshLayout that triggered a refresh.
 */
package ui.refresh;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public interface RefreshCallback {
	void onRefresh(@NonNull SmartRefreshLayout refreshLayout);
}
