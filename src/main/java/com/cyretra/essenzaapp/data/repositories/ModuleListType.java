package com.cyretra.essenzaapp.data.repositories;

import com.cyretra.essenzaapp.data.models.modules.Module;

import java.util.concurrent.CopyOnWriteArrayList;

/***
 * Class is used to explicitly define the structure of the {@link ModuleRepository} class's modules list when storing to disk.
 * This ensures we can support generic types.
 */
final class ModuleListType extends com.google.gson.reflect.TypeToken<CopyOnWriteArrayList<Module>> {

    // this class is empty

}
