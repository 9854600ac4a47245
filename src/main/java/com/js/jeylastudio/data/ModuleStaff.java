/*
 * Keeps a per-staff map from short module ids to an access flag. The constructor and
 * resetModuleAccess both seed ids 1 to 12 with false, setModuleAccess grants or revokes one id,
 * and getModuleAccess reads it back. getHashMap hands out the live map, so changes made through it
 * show up in this object.
 */
package com.js.jeylastudio.data;

import java.util.HashMap;
import java.util.Map;

public class ModuleStaff {
    private Map <Short, Boolean>moduleAccess;

    public ModuleStaff() {
        moduleAccess = new HashMap<>();
        moduleAccess.put((short) 6,  false);
        moduleAccess.put((short) 8,  false);
        moduleAccess.put((short) 5,  false);
        moduleAccess.put((short) 2,  false);
        moduleAccess.put((short) 1,  false);
        moduleAccess.put((short) 3,  false);
        moduleAccess.put((short) 4,  false);
        moduleAccess.put((short) 9,  false);
        moduleAccess.put((short) 7,  false);
        moduleAccess.put((short) 10, false);
        moduleAccess.put((short) 11, false);
        moduleAccess.put((short) 12, false);
    }

    /**
     * Unboxes the stored Boolean: an id outside 1 to 12 that was never set gets null from the map
     * and throws NullPointerException here.
     */
    public boolean getModuleAccess(short moduleId) {
        return moduleAccess.get(moduleId);
    }

    public void setModuleAccess(short moduleId, boolean accessable) {
        // put also accepts ids outside 1 to 12, adding them to the map; resetModuleAccess later
        // sets only 1 to 12 back to false and leaves such extra ids as they are.
        moduleAccess.put(moduleId, accessable);
    }

    public Map getHashMap() {
        return moduleAccess;
    }

    public void resetModuleAccess() {
        moduleAccess.put((short) 6,  false);
        moduleAccess.put((short) 8,  false);
        moduleAccess.put((short) 5,  false);
        moduleAccess.put((short) 2,  false);
        moduleAccess.put((short) 1,  false);
        moduleAccess.put((short) 3,  false);
        moduleAccess.put((short) 4,  false);
        moduleAccess.put((short) 9,  false);
        moduleAccess.put((short) 7,  false);
        moduleAccess.put((short) 10, false);
        moduleAccess.put((short) 11, false);
        moduleAccess.put((short) 12, false);
    }
    
    @Override
    public String toString() {
        return "6=" + getModuleAccess((short) 6) + ", 8=" + getModuleAccess((short) 8) + ", 5=" + getModuleAccess((short) 5) +
                ", 2=" + getModuleAccess((short) 2) + ", 1=" + getModuleAccess((short) 1) + ", 3=" + getModuleAccess((short) 3) +
                ", 4=" + getModuleAccess((short) 4) + ", 9=" + getModuleAccess((short) 9) + ", 7=" + getModuleAccess((short) 7) +
                ", 10=" + getModuleAccess((short) 10) + ", 11=" + getModuleAccess((short) 11) + ", 12=" + getModuleAccess((short) 12);
    }
}
