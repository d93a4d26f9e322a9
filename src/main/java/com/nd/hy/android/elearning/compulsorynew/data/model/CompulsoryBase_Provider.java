/*
 * Exposes the thirteen tables of the ForceLearningNew database through an Android content
 * provider, turning each table-level content Uri into a SQLite insert, query, update or delete on
 * the matching table. A static UriMatcher, filled once when the class loads, maps the path segment
 * after the authority to an integer code. Every method switches on that code to pick the table
 * name. Insert and update paths look up the table's model adapter through FlowManager to get its
 * conflict policy, then run on the writable database. Cursors from query register the request Uri,
 * and the write methods notify that same Uri, so observers of a table re-query after changes.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Subclasses BaseContentProvider and overrides the CRUD entry points plus getDatabaseName and
 * getType. Each of those methods is a switch over the same thirteen codes, so a table's routing
 * lives in one constant, one addURI call and one case in each of bulkInsert, insert, query,
 * update, delete and getType.
 */
public final class CompulsoryBase_Provider extends BaseContentProvider {

    /**
     * Takes no arguments and sets no state. The Android framework creates providers through a
     * public no-argument constructor, and all matcher setup happens in the static block below
     * instead.
     */
    public CompulsoryBase_Provider() {
        // Keeps a reference to Hack in the bytecode without ever running it.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Authority that every routed Uri must carry. A Uri is routed only when both this authority
     * and one of the registered table paths match, for example this authority with the path
     * StudyLog.
     */
    private static final String AUTHORITY =
            "com.nd.hy.android.elearning.compulsory.provider";
    /**
     * Match codes, one per table, numbered 0 through 12 in registration order. They only need to
     * differ from each other and from UriMatcher.NO_MATCH, which is -1, so an unknown Uri never
     * selects a table.
     */
    private static final int TaskResourceV2_CONTENT_URI = 0;
    private static final int RankChangeinfo_CONTENT_URI = 1;
    private static final int RankReportInfo_CONTENT_URI = 2;
    private static final int CommonTask_CONTENT_URI = 3;
    private static final int RecommendsBannerItem_CONTENT_URI = 4;
    private static final int TaskRank_CONTENT_URI = 5;
    private static final int StudyLog_CONTENT_URI = 6;
    private static final int StudyStat_CONTENT_URI = 7;
    private static final int ModuleSetting_CONTENT_URI = 8;
    private static final int TaskResource_CONTENT_URI = 9;
    private static final int RecommendsBannerItemV2_CONTENT_URI = 10;
    private static final int TaskDetailInfo_CONTENT_URI = 11;
    private static final int StudyTaskInfo_CONTENT_URI = 12;

    /**
     * Static matcher whose root starts as NO_MATCH. It is filled once in the static initializer
     * and afterwards only read by the match calls in each method, so all instances of the provider
     * route identically.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each path is a single literal segment with no # or * wildcard, so only the table-level
        // Uri matches. This authority plus TaskResourceV2 yields code 0, while the same Uri with a
        // row id appended, such as TaskResourceV2/7, yields NO_MATCH.
        MATCHER.addURI(AUTHORITY, "TaskResourceV2", TaskResourceV2_CONTENT_URI);
        // Paths are compared as exact strings, so the lower-case i here matters. A request for
        // RankChangeInfo does not match and is rejected by the write methods.
        MATCHER.addURI(AUTHORITY, "RankChangeinfo", RankChangeinfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "RankReportInfo", RankReportInfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "CommonTask", CommonTask_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "RecommendsBannerItem", RecommendsBannerItem_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "TaskRank", TaskRank_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "StudyLog", StudyLog_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "StudyStat", StudyStat_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "ModuleSetting", ModuleSetting_CONTENT_URI);
        // TaskResource and TaskResourceV2 are separate whole-segment entries, so one name being a
        // prefix of the other causes no overlap. Each Uri picks exactly one code.
        MATCHER.addURI(AUTHORITY, "TaskResource", TaskResource_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "RecommendsBannerItemV2", RecommendsBannerItemV2_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "TaskDetailInfo", TaskDetailInfo_CONTENT_URI);
        MATCHER.addURI(AUTHORITY, "StudyTaskInfo", StudyTaskInfo_CONTENT_URI);
    }

    /**
     * Names the database this provider serves. The method bodies below repeat the literal
     * ForceLearningNew for every FlowManager lookup instead of calling this method, so renaming
     * the database means changing each occurrence as well as this return value.
     */
    @Override
    public final String getDatabaseName() {
        return "ForceLearningNew";
    }

    /**
     * Handles one ContentValues row per call for the matched table. It opens the writable
     * database, inserts with the table's insert conflict algorithm, notifies observers of the Uri,
     * and collapses the resulting row id into a count of 1 or 0.
     */
    @Override
    protected final int bulkInsert(Uri uri, ContentValues values) {
        // Holds the row id returned by insertWithOnConflict. It cannot stay at its initial 0
        // through a normal return, because every matched case assigns it and the default branch
        // throws.
        long change = 0;
        // Unknown or row-level Uris return NO_MATCH here and reach the default branch, so nothing
        // is written or notified for them.
        switch (MATCHER.match(uri)) {
            case TaskResourceV2_CONTENT_URI:
                // Looks up the model class registered for table TaskResourceV2 in
                // ForceLearningNew, then its adapter. The adapter is needed only for its insert
                // conflict action, which decides what happens when the new row collides with a
                // unique or primary key.
                ModelAdapter taskResourceV2_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                DatabaseDefinition taskResourceV2_Database = FlowManager.getDatabase("ForceLearningNew");
                // getSQLiteDatabaseAlgorithmInt converts the library's ConflictAction into the
                // SQLiteDatabase CONFLICT_* integer that insertWithOnConflict expects. The call
                // returns the new row id, or -1 when a conflicting row is dropped under an IGNORE
                // policy; other conflict policies can raise an exception instead.
                change = taskResourceV2_Database.getWritableDatabase().insertWithOnConflict("TaskResourceV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskResourceV2_Adapter.getInsertOnConflictAction()));
                // Observers are notified even when the row was ignored and change is -1, so a
                // listener may re-query without finding a new row.
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case RankChangeinfo_CONTENT_URI:
                // Same sequence as the first case with a different table name. The name given to
                // the class lookup and the name given to insertWithOnConflict must agree, because
                // the adapter's conflict policy is applied to whichever table the insert targets.
                ModelAdapter rankChangeinfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                DatabaseDefinition rankChangeinfo_Database = FlowManager.getDatabase("ForceLearningNew");
                change = rankChangeinfo_Database.getWritableDatabase().insertWithOnConflict("RankChangeinfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(rankChangeinfo_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case RankReportInfo_CONTENT_URI:
                ModelAdapter rankReportInfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                DatabaseDefinition rankReportInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                // For example, a row inserted here that gets id 12 sets change to 12, which the
                // return below reports as 1.
                change = rankReportInfo_Database.getWritableDatabase().insertWithOnConflict("RankReportInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(rankReportInfo_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case CommonTask_CONTENT_URI:
                ModelAdapter commonTask_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                DatabaseDefinition commonTask_Database = FlowManager.getDatabase("ForceLearningNew");
                change = commonTask_Database.getWritableDatabase().insertWithOnConflict("CommonTask", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(commonTask_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case RecommendsBannerItem_CONTENT_URI:
                ModelAdapter recommendsBannerItem_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                DatabaseDefinition recommendsBannerItem_Database = FlowManager.getDatabase("ForceLearningNew");
                // RecommendsBannerItem and RecommendsBannerItemV2 have their own codes and tables,
                // so rows written through this case never reach the V2 table.
                change = recommendsBannerItem_Database.getWritableDatabase().insertWithOnConflict("RecommendsBannerItem", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(recommendsBannerItem_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case TaskRank_CONTENT_URI:
                ModelAdapter taskRank_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                DatabaseDefinition taskRank_Database = FlowManager.getDatabase("ForceLearningNew");
                // The adapter and database are resolved again on each call. The provider itself
                // holds only static final routing data between calls, and FlowManager supplies
                // both objects from its own registry.
                change = taskRank_Database.getWritableDatabase().insertWithOnConflict("TaskRank", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskRank_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case StudyLog_CONTENT_URI:
                ModelAdapter studyLog_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                DatabaseDefinition studyLog_Database = FlowManager.getDatabase("ForceLearningNew");
                // An exception thrown inside this call leaves change untouched and skips the
                // notifyChange below, so observers hear nothing about a failed row.
                change = studyLog_Database.getWritableDatabase().insertWithOnConflict("StudyLog", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(studyLog_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case StudyStat_CONTENT_URI:
                ModelAdapter studyStat_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                DatabaseDefinition studyStat_Database = FlowManager.getDatabase("ForceLearningNew");
                change = studyStat_Database.getWritableDatabase().insertWithOnConflict("StudyStat", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(studyStat_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case ModuleSetting_CONTENT_URI:
                ModelAdapter moduleSetting_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                DatabaseDefinition moduleSetting_Database = FlowManager.getDatabase("ForceLearningNew");
                // The keys of values must name columns of ModuleSetting. A key with no matching
                // column makes SQLite raise an error instead of returning a row id.
                change = moduleSetting_Database.getWritableDatabase().insertWithOnConflict("ModuleSetting", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(moduleSetting_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case TaskResource_CONTENT_URI:
                ModelAdapter taskResource_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                DatabaseDefinition taskResource_Database = FlowManager.getDatabase("ForceLearningNew");
                change = taskResource_Database.getWritableDatabase().insertWithOnConflict("TaskResource", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskResource_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case RecommendsBannerItemV2_CONTENT_URI:
                ModelAdapter recommendsBannerItemV2_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                DatabaseDefinition recommendsBannerItemV2_Database = FlowManager.getDatabase("ForceLearningNew");
                change = recommendsBannerItemV2_Database.getWritableDatabase().insertWithOnConflict("RecommendsBannerItemV2", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(recommendsBannerItemV2_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case TaskDetailInfo_CONTENT_URI:
                ModelAdapter taskDetailInfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                DatabaseDefinition taskDetailInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                change = taskDetailInfo_Database.getWritableDatabase().insertWithOnConflict("TaskDetailInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskDetailInfo_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case StudyTaskInfo_CONTENT_URI:
                ModelAdapter studyTaskInfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                DatabaseDefinition studyTaskInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                // Last table branch. Every branch ends in break, so exactly one table is written
                // per call.
                change = studyTaskInfo_Database.getWritableDatabase().insertWithOnConflict("StudyTaskInfo", null, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(studyTaskInfo_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            default:
                // Throws with the Uri appended before any database work has happened, so callers
                // get an exception for unmatched Uris rather than a zero count.
                throw new IllegalStateException("Unknown Uri" + uri);
        }
        // The row id is reduced to a per-call count: an id of 42 returns 1, while -1 from an
        // ignored conflict returns 0. An explicitly supplied rowid of 0 would also report 0.
        return change > 0 ? 1 : 0;
    }

    /**
     * Inserts a single row and answers with the request Uri extended by the new row id. Routing,
     * conflict handling and notification match bulkInsert and differ only in what is returned.
     */
    @Override
    public final Uri insert(final Uri uri, final ContentValues contentValues) {
        // Starts at 0 and is overwritten by the matched case's row id before it is used.
        long insert = 0;
        switch (MATCHER.match(uri)) {
            case TaskResourceV2_CONTENT_URI:
                ModelAdapter taskResourceV2_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                DatabaseDefinition taskResourceV2_Database = FlowManager.getDatabase("ForceLearningNew");
                // The conflict policy comes from the adapter's insert setting, so insert and
                // bulkInsert treat a duplicate the same way for a given table.
                insert = taskResourceV2_Database.getWritableDatabase().insertWithOnConflict("TaskResourceV2", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskResourceV2_Adapter.getInsertOnConflictAction()));
                // notifyChange runs before the result Uri is built, so observers may start
                // re-querying before the caller receives the returned Uri.
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case RankChangeinfo_CONTENT_URI:
                ModelAdapter rankChangeinfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                DatabaseDefinition rankChangeinfo_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = rankChangeinfo_Database.getWritableDatabase().insertWithOnConflict("RankChangeinfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(rankChangeinfo_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case RankReportInfo_CONTENT_URI:
                ModelAdapter rankReportInfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                DatabaseDefinition rankReportInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = rankReportInfo_Database.getWritableDatabase().insertWithOnConflict("RankReportInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(rankReportInfo_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case CommonTask_CONTENT_URI:
                ModelAdapter commonTask_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                DatabaseDefinition commonTask_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = commonTask_Database.getWritableDatabase().insertWithOnConflict("CommonTask", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(commonTask_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case RecommendsBannerItem_CONTENT_URI:
                ModelAdapter recommendsBannerItem_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                DatabaseDefinition recommendsBannerItem_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = recommendsBannerItem_Database.getWritableDatabase().insertWithOnConflict("RecommendsBannerItem", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(recommendsBannerItem_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case TaskRank_CONTENT_URI:
                ModelAdapter taskRank_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                DatabaseDefinition taskRank_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = taskRank_Database.getWritableDatabase().insertWithOnConflict("TaskRank", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskRank_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case StudyLog_CONTENT_URI:
                ModelAdapter studyLog_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                DatabaseDefinition studyLog_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = studyLog_Database.getWritableDatabase().insertWithOnConflict("StudyLog", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(studyLog_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case StudyStat_CONTENT_URI:
                ModelAdapter studyStat_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                DatabaseDefinition studyStat_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = studyStat_Database.getWritableDatabase().insertWithOnConflict("StudyStat", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(studyStat_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case ModuleSetting_CONTENT_URI:
                ModelAdapter moduleSetting_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                DatabaseDefinition moduleSetting_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = moduleSetting_Database.getWritableDatabase().insertWithOnConflict("ModuleSetting", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(moduleSetting_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case TaskResource_CONTENT_URI:
                ModelAdapter taskResource_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                DatabaseDefinition taskResource_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = taskResource_Database.getWritableDatabase().insertWithOnConflict("TaskResource", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskResource_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case RecommendsBannerItemV2_CONTENT_URI:
                ModelAdapter recommendsBannerItemV2_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                DatabaseDefinition recommendsBannerItemV2_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = recommendsBannerItemV2_Database.getWritableDatabase().insertWithOnConflict("RecommendsBannerItemV2", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(recommendsBannerItemV2_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case TaskDetailInfo_CONTENT_URI:
                ModelAdapter taskDetailInfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                DatabaseDefinition taskDetailInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = taskDetailInfo_Database.getWritableDatabase().insertWithOnConflict("TaskDetailInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskDetailInfo_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            case StudyTaskInfo_CONTENT_URI:
                ModelAdapter studyTaskInfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                DatabaseDefinition studyTaskInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                insert = studyTaskInfo_Database.getWritableDatabase().insertWithOnConflict("StudyTaskInfo", null, contentValues, ConflictAction.getSQLiteDatabaseAlgorithmInt(studyTaskInfo_Adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);

                break;
            default:
                // Unmatched Uris throw IllegalStateException here, the same type bulkInsert and
                // update use. delete and getType throw IllegalArgumentException instead, so
                // callers catching one type must handle both.
                throw new IllegalStateException("Unknown Uri" + uri);
        }
        // withAppendedId adds the id as a new path segment: a row id of 5 on the StudyLog Uri
        // yields StudyLog/5, and an ignored conflict yields StudyLog/-1. The resulting Uri matches
        // no code in this provider's matcher.
        return ContentUris.withAppendedId(uri, insert);
    }

    /**
     * Parameters follow the ContentProvider query order: strings is the projection, s the
     * selection, strings1 its arguments and s1 the sort order. Group-by and having are passed as
     * null in every branch, so a caller cannot aggregate through this path.
     */
    @Override
    public final Cursor query(final Uri uri, final String[] strings, final String s, final String[] strings1, final String s1) {
        // Remains null when the Uri matches no table, because this switch has no default branch.
        // The method then returns null instead of throwing.
        Cursor cursor = null;
        switch (MATCHER.match(uri)) {
            case TaskResourceV2_CONTENT_URI:
                // Passes the caller's projection, selection, arguments and sort order straight to
                // SQLiteDatabase.query, so selection arguments are bound by SQLite rather than
                // spliced into the SQL text.
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("TaskResourceV2", strings, s, strings1, null, null, s1);
                break;
            case RankChangeinfo_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("RankChangeinfo", strings, s, strings1, null, null, s1);
                break;
            case RankReportInfo_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("RankReportInfo", strings, s, strings1, null, null, s1);
                break;
            case CommonTask_CONTENT_URI:
                // Reads use the same writable database handle that the write methods use.
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("CommonTask", strings, s, strings1, null, null, s1);
                break;
            case RecommendsBannerItem_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("RecommendsBannerItem", strings, s, strings1, null, null, s1);
                break;
            case TaskRank_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("TaskRank", strings, s, strings1, null, null, s1);
                break;
            case StudyLog_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("StudyLog", strings, s, strings1, null, null, s1);
                break;
            case StudyStat_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("StudyStat", strings, s, strings1, null, null, s1);
                break;
            case ModuleSetting_CONTENT_URI:
                // For instance, a selection like x = ? with argument 3 returns only ModuleSetting
                // rows where x is 3, ordered by s1 when s1 is non-null and in SQLite's own order
                // otherwise.
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("ModuleSetting", strings, s, strings1, null, null, s1);
                break;
            case TaskResource_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("TaskResource", strings, s, strings1, null, null, s1);
                break;
            case RecommendsBannerItemV2_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("RecommendsBannerItemV2", strings, s, strings1, null, null, s1);
                break;
            case TaskDetailInfo_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("TaskDetailInfo", strings, s, strings1, null, null, s1);
                break;
            case StudyTaskInfo_CONTENT_URI:
                cursor = FlowManager.getDatabase("ForceLearningNew").getWritableDatabase()
                        .query("StudyTaskInfo", strings, s, strings1, null, null, s1);
                break;
        }
        // Guards the null left by an unmatched Uri, which would otherwise throw on
        // setNotificationUri.
        if (cursor != null) {
            // Ties the cursor to the request Uri, so a later notifyChange on the same table Uri
            // from insert, bulkInsert, update or delete marks this cursor's data as changed.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Updates rows of the matched table that satisfy selection s with arguments strings, using the
     * adapter's update conflict policy, and returns the number of rows changed. Unlike insert, it
     * notifies observers only when at least one row changed.
     */
    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String s, final String[] strings) {
        // Declared long but filled from updateWithOnConflict's int result, so the cast on return
        // cannot lose information.
        long count = 0;
        switch (MATCHER.match(uri)) {
            case TaskResourceV2_CONTENT_URI:
                ModelAdapter taskResourceV2_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResourceV2"));
                DatabaseDefinition taskResourceV2_Database = FlowManager.getDatabase("ForceLearningNew");
                // Uses getUpdateOnConflictAction rather than the insert setting, so a table's
                // update and insert can resolve conflicts differently. A null or empty selection
                // applies the values to every row of the table.
                count = taskResourceV2_Database.getWritableDatabase().updateWithOnConflict("TaskResourceV2", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskResourceV2_Adapter.getUpdateOnConflictAction()));
                // Skipping the notification when count is 0 avoids waking observers for a
                // selection that matched nothing. For example, updating ids that no longer exist
                // returns 0 silently.
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case RankChangeinfo_CONTENT_URI:
                ModelAdapter rankChangeinfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankChangeinfo"));
                DatabaseDefinition rankChangeinfo_Database = FlowManager.getDatabase("ForceLearningNew");
                count = rankChangeinfo_Database.getWritableDatabase().updateWithOnConflict("RankChangeinfo", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(rankChangeinfo_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case RankReportInfo_CONTENT_URI:
                ModelAdapter rankReportInfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RankReportInfo"));
                DatabaseDefinition rankReportInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                // The count covers rows SQLite actually changed. Under an IGNORE policy, rows
                // whose update would conflict are skipped and not counted.
                count = rankReportInfo_Database.getWritableDatabase().updateWithOnConflict("RankReportInfo", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(rankReportInfo_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case CommonTask_CONTENT_URI:
                ModelAdapter commonTask_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "CommonTask"));
                DatabaseDefinition commonTask_Database = FlowManager.getDatabase("ForceLearningNew");
                count = commonTask_Database.getWritableDatabase().updateWithOnConflict("CommonTask", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(commonTask_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case RecommendsBannerItem_CONTENT_URI:
                ModelAdapter recommendsBannerItem_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItem"));
                DatabaseDefinition recommendsBannerItem_Database = FlowManager.getDatabase("ForceLearningNew");
                count = recommendsBannerItem_Database.getWritableDatabase().updateWithOnConflict("RecommendsBannerItem", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(recommendsBannerItem_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case TaskRank_CONTENT_URI:
                ModelAdapter taskRank_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskRank"));
                DatabaseDefinition taskRank_Database = FlowManager.getDatabase("ForceLearningNew");
                count = taskRank_Database.getWritableDatabase().updateWithOnConflict("TaskRank", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskRank_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case StudyLog_CONTENT_URI:
                ModelAdapter studyLog_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyLog"));
                DatabaseDefinition studyLog_Database = FlowManager.getDatabase("ForceLearningNew");
                count = studyLog_Database.getWritableDatabase().updateWithOnConflict("StudyLog", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(studyLog_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case StudyStat_CONTENT_URI:
                ModelAdapter studyStat_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyStat"));
                DatabaseDefinition studyStat_Database = FlowManager.getDatabase("ForceLearningNew");
                count = studyStat_Database.getWritableDatabase().updateWithOnConflict("StudyStat", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(studyStat_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case ModuleSetting_CONTENT_URI:
                ModelAdapter moduleSetting_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "ModuleSetting"));
                DatabaseDefinition moduleSetting_Database = FlowManager.getDatabase("ForceLearningNew");
                count = moduleSetting_Database.getWritableDatabase().updateWithOnConflict("ModuleSetting", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(moduleSetting_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case TaskResource_CONTENT_URI:
                ModelAdapter taskResource_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskResource"));
                DatabaseDefinition taskResource_Database = FlowManager.getDatabase("ForceLearningNew");
                count = taskResource_Database.getWritableDatabase().updateWithOnConflict("TaskResource", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskResource_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case RecommendsBannerItemV2_CONTENT_URI:
                ModelAdapter recommendsBannerItemV2_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "RecommendsBannerItemV2"));
                DatabaseDefinition recommendsBannerItemV2_Database = FlowManager.getDatabase("ForceLearningNew");
                count = recommendsBannerItemV2_Database.getWritableDatabase().updateWithOnConflict("RecommendsBannerItemV2", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(recommendsBannerItemV2_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case TaskDetailInfo_CONTENT_URI:
                ModelAdapter taskDetailInfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "TaskDetailInfo"));
                DatabaseDefinition taskDetailInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                count = taskDetailInfo_Database.getWritableDatabase().updateWithOnConflict("TaskDetailInfo", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(taskDetailInfo_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case StudyTaskInfo_CONTENT_URI:
                ModelAdapter studyTaskInfo_Adapter = FlowManager.getModelAdapter(FlowManager.getTableClassForName("ForceLearningNew", "StudyTaskInfo"));
                DatabaseDefinition studyTaskInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                count = studyTaskInfo_Database.getWritableDatabase().updateWithOnConflict("StudyTaskInfo", contentValues, s, strings, ConflictAction.getSQLiteDatabaseAlgorithmInt(studyTaskInfo_Adapter.getUpdateOnConflictAction()));
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            default:
                // Throws for unmatched Uris before touching the database, so no partial update
                // occurs.
                throw new IllegalStateException("Unknown Uri" + uri);
        }
        // A selection matching 3 rows returns 3. The narrowing cast is exact because the stored
        // value came from an int.
        return (int) count;
    }

    /**
     * Removes rows of the matched table that satisfy selection s and arguments strings and reports
     * how many were removed. It notifies the table Uri only when that number is positive.
     */
    @Override
    public final int delete(final Uri uri, final String s, final String[] strings) {
        long count = 0;
        switch (MATCHER.match(uri)) {
            case TaskResourceV2_CONTENT_URI:
                // Delete does not consult a model adapter because there is no conflict policy to
                // apply; only the database handle is needed.
                DatabaseDefinition taskResourceV2_Database = FlowManager.getDatabase("ForceLearningNew");
                // A null or empty selection removes every row of the table.
                count = taskResourceV2_Database.getWritableDatabase().delete("TaskResourceV2", s, strings);
                // Observers hear nothing when the selection matched no rows, mirroring update.
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case RankChangeinfo_CONTENT_URI:
                DatabaseDefinition rankChangeinfo_Database = FlowManager.getDatabase("ForceLearningNew");
                count = rankChangeinfo_Database.getWritableDatabase().delete("RankChangeinfo", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case RankReportInfo_CONTENT_URI:
                DatabaseDefinition rankReportInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                count = rankReportInfo_Database.getWritableDatabase().delete("RankReportInfo", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case CommonTask_CONTENT_URI:
                DatabaseDefinition commonTask_Database = FlowManager.getDatabase("ForceLearningNew");
                count = commonTask_Database.getWritableDatabase().delete("CommonTask", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case RecommendsBannerItem_CONTENT_URI:
                DatabaseDefinition recommendsBannerItem_Database = FlowManager.getDatabase("ForceLearningNew");
                count = recommendsBannerItem_Database.getWritableDatabase().delete("RecommendsBannerItem", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case TaskRank_CONTENT_URI:
                DatabaseDefinition taskRank_Database = FlowManager.getDatabase("ForceLearningNew");
                count = taskRank_Database.getWritableDatabase().delete("TaskRank", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case StudyLog_CONTENT_URI:
                DatabaseDefinition studyLog_Database = FlowManager.getDatabase("ForceLearningNew");
                count = studyLog_Database.getWritableDatabase().delete("StudyLog", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case StudyStat_CONTENT_URI:
                DatabaseDefinition studyStat_Database = FlowManager.getDatabase("ForceLearningNew");
                count = studyStat_Database.getWritableDatabase().delete("StudyStat", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case ModuleSetting_CONTENT_URI:
                DatabaseDefinition moduleSetting_Database = FlowManager.getDatabase("ForceLearningNew");
                count = moduleSetting_Database.getWritableDatabase().delete("ModuleSetting", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case TaskResource_CONTENT_URI:
                DatabaseDefinition taskResource_Database = FlowManager.getDatabase("ForceLearningNew");
                count = taskResource_Database.getWritableDatabase().delete("TaskResource", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case RecommendsBannerItemV2_CONTENT_URI:
                DatabaseDefinition recommendsBannerItemV2_Database = FlowManager.getDatabase("ForceLearningNew");
                count = recommendsBannerItemV2_Database.getWritableDatabase().delete("RecommendsBannerItemV2", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case TaskDetailInfo_CONTENT_URI:
                DatabaseDefinition taskDetailInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                count = taskDetailInfo_Database.getWritableDatabase().delete("TaskDetailInfo", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            case StudyTaskInfo_CONTENT_URI:
                DatabaseDefinition studyTaskInfo_Database = FlowManager.getDatabase("ForceLearningNew");
                count = studyTaskInfo_Database.getWritableDatabase().delete("StudyTaskInfo", s, strings);
                if(count > 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }

                break;
            default:
                // Rejects the Uri before any database is opened, so no table is touched.
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        // For example, a selection matching 4 rows of StudyTaskInfo removes them and returns 4.
        return (int) count;
    }

    /**
     * Reports a directory MIME type, vnd.android.cursor.dir followed by the table name, for every
     * registered table, because each registered Uri addresses a whole table rather than one row.
     */
    @Override
    public final String getType(final Uri uri) {
        switch (MATCHER.match(uri)) {
            case TaskResourceV2_CONTENT_URI:
                // The subtype is the bare table name, so for StudyLog a caller sees
                // vnd.android.cursor.dir/StudyLog. No item type is returned because no row-level
                // path is registered.
                return "vnd.android.cursor.dir/TaskResourceV2";
            case RankChangeinfo_CONTENT_URI:
                return "vnd.android.cursor.dir/RankChangeinfo";
            case RankReportInfo_CONTENT_URI:
                return "vnd.android.cursor.dir/RankReportInfo";
            case CommonTask_CONTENT_URI:
                return "vnd.android.cursor.dir/CommonTask";
            case RecommendsBannerItem_CONTENT_URI:
                return "vnd.android.cursor.dir/RecommendsBannerItem";
            case TaskRank_CONTENT_URI:
                return "vnd.android.cursor.dir/TaskRank";
            case StudyLog_CONTENT_URI:
                return "vnd.android.cursor.dir/StudyLog";
            case StudyStat_CONTENT_URI:
                return "vnd.android.cursor.dir/StudyStat";
            case ModuleSetting_CONTENT_URI:
                return "vnd.android.cursor.dir/ModuleSetting";
            case TaskResource_CONTENT_URI:
                return "vnd.android.cursor.dir/TaskResource";
            case RecommendsBannerItemV2_CONTENT_URI:
                return "vnd.android.cursor.dir/RecommendsBannerItemV2";
            case TaskDetailInfo_CONTENT_URI:
                return "vnd.android.cursor.dir/TaskDetailInfo";
            case StudyTaskInfo_CONTENT_URI:
                return "vnd.android.cursor.dir/StudyTaskInfo";
            default:
                // Unlike query, which returns null, an unmatched Uri here throws. Asking for the
                // type of a row-level Uri such as StudyLog/5 therefore raises an exception.
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }
}
