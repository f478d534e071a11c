/*
 * Contract for the host activity. NavigationItemClickListener calls onPartnerModuleSelected for
 * NORMAL items and onNavigationItemTypeSelected for every other type.
 */
package com.cyretra.essenzaapp.views;

import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItemType;

public interface NavigationDrawerCallbacks {
	void onPartnerModuleSelected(PartnerClientModule pcm);
	void onNavigationItemTypeSelected(NavigationItemType type);
	void onNavigationReset();
}
