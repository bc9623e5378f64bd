// Stand-in for ClusterQuery (org.litepal:core, not served): the query DataSupport.where builds.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String where;
    private final String[] whereArgs;

    ClusterQuery(String where, String[] whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
    }

    /**
     * Rows of the model's table matching the conditions, in insertion order.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, where, whereArgs);
    }
}
