package com.cyretra.essenzaapp.data.models.viewmodels;

import com.cyretra.essenzaapp.data.models.core.User;
import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;

import java.util.ArrayList;

/**
 * Navigation entry as the module bridge hands it to a module; field names are the JSON keys.
 */
public class NavigationItemForModuleBridge {
    private int PartnerClientModuleId;
    private String Name;
    private String Icon;
    private String Alias;

    /**
     * The modules the user may see, in payload order.
     */
    public static ArrayList<NavigationItemForModuleBridge> getNavigationFromModules(ArrayList<PartnerClientModule> modules, User user) {
        ArrayList<NavigationItemForModuleBridge> list = new ArrayList<>();
        // Which modules appear is decided by NavigationItem.getModuleNavigationFromModuleList;
        // this only copies fields.
        for (NavigationItem item : NavigationItem.getModuleNavigationFromModuleList(modules, user, false, false)) {
            NavigationItemForModuleBridge bridgeItem = new NavigationItemForModuleBridge();
            // The partner client module ID, not ModuleID, so modules can look the entry up with
            // getPartnerClientModuleById.
            bridgeItem.PartnerClientModuleId = item.getPartnerClientModule().getID();
            // Name and icon come from the navigation item, alias from the module itself.
            bridgeItem.Name = item.getName();
            bridgeItem.Icon = item.getIcon();
            bridgeItem.Alias = item.getPartnerClientModule().getAlias();
            list.add(bridgeItem);
        }
        return list;
    }
}
