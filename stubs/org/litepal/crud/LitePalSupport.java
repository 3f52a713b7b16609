// Stand-in for LitePal's model base class (not served here): save and saveOrUpdate over org.litepal.LitePal's SQLite tables.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;
import java.util.Arrays;
import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

public class LitePalSupport {
    private transient long baseObjId;

    /** Inserts the row, or updates it when this object was saved before. */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = LitePal.table(getClass());
            if (baseObjId > 0) {
                db.update(table, LitePal.values(this), "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                baseObjId = db.insertOrThrow(table, null, LitePal.values(this));
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Updates the rows matching conditions[0] (bound to the rest), or inserts when none matches. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        try {
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            int n = LitePal.getDatabase().update(LitePal.table(getClass()), LitePal.values(this), conditions[0], args);
            return n > 0 || save();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Writes at once on the calling thread; the listener hears the result on the main thread. */
    public SaveExecutor saveOrUpdateAsync(String... conditions) {
        return new SaveExecutor(saveOrUpdate(conditions));
    }
}
