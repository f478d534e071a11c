package com.cyretra.essenzaapp.data.repositories;

import android.content.Context;

import com.cyretra.essenzaapp.data.models.modules.Module;
import com.cyretra.essenzaapp.util.PreferencesUtility;

import java.util.concurrent.CopyOnWriteArrayList;

/***
 * The ModuleRepository is responsible providing access to module objects and state within the runtime of the app.
 */
public class ModuleRepository {

    //region Instance Members
    private static CopyOnWriteArrayList<Module> modules;

    private static Context context;
    //endregion

    //region Instance Methods
    /***
     * Sets the context of the class.
     *
     * @param context The context of the current process.
     */
    public static void setContext(Context context) {
        ModuleRepository.context = context;
    }

    /***
     * Gets the list of all modules being tracked by the repository.
     * This method will load modules from disk (preferences) if needed in order to fulfill the request.
     *
     * @return An in-memory representation of all modules within the app.
     */
    private static CopyOnWriteArrayList<Module> getModules() {
        // Lazily loads from preferences on first use; a null result still leaves an empty list
        // below.
        if (modules == null)
            modules = loadModules();

        if (modules == null)
            modules = new CopyOnWriteArrayList<>();

        return modules;
    }

    /***
     * Loads all modules from disk.
     *
     * @return Any cached module object stored to disk.
     */
    private static CopyOnWriteArrayList<Module> loadModules() {
        return PreferencesUtility.getJson("ModuleRepository_Storage_Key", new ModuleListType());
    }

    /***
     * Gets a module if it exists
     * @param moduleId Find the module with this ID
     * @return The module if found, null otherwise
     */
    public static Module getModule(Integer moduleId) {
        // Compares with ==, so for Integer ids outside the boxed cache range two equal values can
        // fail to match.
        for (Module m: getModules()) {
            if (m.getId() == moduleId)
                return m;
        }

        return null;
    }

    /**
     * Adds the new module to the in-memory list only; it persists only after saveModules.
     */
    public static Module getOrCreateModule(Integer moduleId) {
        // If this module currently exists in the list, use it, otherwise create it
        Module module;

        if (hasModule(moduleId)) {
            module = getModule(moduleId);
        } else {
            module = new Module();
            module.setId(moduleId);
            getModules().add(module);
        }

        return module;
    }

    public static boolean hasModule(Integer moduleId) {
        return getModule(moduleId) != null;
    }

    public static boolean isModuleRunnable(Integer moduleId) {
        Module module = getModule(moduleId);
        return module != null && module.isRunnable();
    }

    public static void setModuleRunnable(Integer moduleId, boolean isRunnable) {
        getOrCreateModule(moduleId).setRunnable(isRunnable);
    }

    public static void setModuleRunnablePath(Integer moduleId, String runnablePath) {
        getOrCreateModule(moduleId).setRunnablePath(runnablePath);
    }

    /**
     * Throws NullPointerException when no module with this id exists.
     */
    public static String getModuleRunnablePath(Integer moduleId) {
        return getModule(moduleId).getRunnablePath();
    }

    /**
     * Throws NullPointerException when no module with this id exists.
     */
    public static Integer getModuleVersionDownloaded(Integer moduleId) {
        return getModule(moduleId).getVersionCurrentlyDownloaded();
    }

    public static void setModuleVersionDownloaded(Integer moduleId, Integer versionDownloaded) {
        getOrCreateModule(moduleId).setVersionCurrentlyDownloaded(versionDownloaded);
    }

    /**
     * An empty module list counts as all runnable and returns true.
     */
    public static boolean areAllModulesRunnable() {
        // Returns true if all modules are set to runnable
        for (Module module: getModules())
            if (!module.isRunnable())
                return false;

        return true;
    }

    /***
     * Saves all tracked modules to preferences so the list is retrievable from disk on this instance.
     */
    public static void saveModules() {
        // Writes the whole list under the same key loadModules reads from.
        PreferencesUtility.putJson("ModuleRepository_Storage_Key", getModules());
    }
    //endregion
}
