/*
 * Builds a snapshot of a partner client module's ids, name, alias and version to hand to the
 * module itself. The private field names are the serialized keys, so renaming a field changes the
 * JSON a module receives.
 */
package com.cyretra.essenzaapp.data.models.core;

import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;

/**
 * Module details handed to the module itself; field names are the JSON keys.
 */
public class ModuleInfo {
    private int PartnerClientModuleId;
    private int ModuleId;
    private String Name;
    private String Alias;
    private int Version;

    public static ModuleInfo getFromPartnerClientModule(PartnerClientModule module) {
        ModuleInfo info = new ModuleInfo();
        info.PartnerClientModuleId = module.getID();
        info.ModuleId = module.getModuleID();
        info.Name = module.getName();
        info.Alias = module.getAlias();
        info.Version = module.getVersion();
        return info;
    }
}
