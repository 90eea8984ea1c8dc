/*
 * Serializable group of process items sharing one type id and one label. Each constructor seeds
 * the list with exactly one item, so a new group is never empty.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProcessEntity implements Serializable {

    private static final long serialVersionUID = -4396123162025893048L;

    public ArrayList<ProcessItemEntity> itemEntities = new ArrayList<>();

    public String processTypeStr;

    public int processType;

    public int processId;

    /**
     * When isDataEmpty is true, the seeded item holds one empty image placeholder; when it is
     * false, its image list is empty.
     */
    public ProcessEntity(boolean isDataEmpty, int processId, String typeStr, int type) {
        this.processId = processId;
        this.processType = type;
        this.processTypeStr = typeStr;
        itemEntities.add(new ProcessItemEntity(isDataEmpty));
    }

    /**
     * processId stays 0, and the seeded item is always a placeholder.
     */
    public ProcessEntity(String typeStr, int type) {
        this.processType = type;
        this.processTypeStr = typeStr;
        itemEntities.add(new ProcessItemEntity(true));
    }
}
