/*
 * Collects the remote service interfaces for exams, PK, answers, marks and wrong questions in one
 * holder object. Each of the four constructors takes a different subset of services, stores them
 * in fields and leaves every other field null. The getters return the stored services unchanged.
 * Nearly every interface method returns an RxJava 1 Observable, so results reach callers through
 * subscription; only the two server-time methods return a plain long.
 */
package com.nd.ele.android.exp.data.service;

import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PkAnswer;
import com.nd.ele.android.exp.data.model.PkDetail;
import com.nd.ele.android.exp.data.model.PkInfo;
import com.nd.ele.android.exp.data.model.PkPrediction;
import com.nd.ele.android.exp.data.model.PkRecord;
import com.nd.ele.android.exp.data.model.PkUser;
import com.nd.ele.android.exp.data.model.PkUserInfo;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicResult;
import com.nd.ele.android.exp.data.model.wq.Chapter;
import com.nd.ele.android.exp.data.model.wq.PagerResultWrongQuestion;
import com.nd.ele.android.exp.data.model.wq.QuestionQueryParam;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForSimilarParam;
import com.nd.ele.android.exp.data.model.wq.UserExamSessionForWrongRedoParam;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class DataLayer {

    /**
     * Only the fields passed to the constructor that was used get set; the rest stay null. A
     * getter for a service that constructor did not take therefore returns null, and calling a
     * method through it throws NullPointerException.
     */
    PeriodGatewayService mPeriodGatewayService;
    ExamService mExamService;
    PkGatewayService mPkGatewayService;
    ResourceGatewayService mResourceGatewayService;
    AnswerService mAnswerService;
    MarkService mMarkService;
    PkService mPkService;
    WqService mWqService;
    WqGatewayService mWqGatewayService;

    /**
     * Takes only the period gateway and the exam service. Its Boolean.FALSE branch never runs, and
     * it is the only constructor that has one.
     */
    public DataLayer(PeriodGatewayService periodGatewayService, ExamService examService) {
        mPeriodGatewayService = periodGatewayService;
        mExamService = examService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets the PK gateway, resource gateway, answer service and mark service; the PK service, exam
     * service, period gateway and both wq services stay null.
     */
    public DataLayer(PkGatewayService pkGatewayService, ResourceGatewayService resourceGatewayService, AnswerService answerService, MarkService markService) {
        mPkGatewayService = pkGatewayService;
        mResourceGatewayService = resourceGatewayService;
        mAnswerService = answerService;
        mMarkService = markService;
    }

    /**
     * Sets the PK service, PK gateway and answer service; an instance built this way has no
     * resource gateway or mark service, unlike the previous constructor.
     */
    public DataLayer(PkService pkService, PkGatewayService pkGatewayService, AnswerService answerService) {
        mPkService = pkService;
        mPkGatewayService = pkGatewayService;
        this.mAnswerService = answerService;
    }

    /**
     * Sets the two wq services plus the exam, answer and resource services; this constructor and
     * the first one are the only ones that set mExamService.
     */
    public DataLayer(WqService wqService, WqGatewayService wqGatewayService,
                     ExamService examService, AnswerService answerService,
                     ResourceGatewayService resourceGatewayService) {
        mWqService = wqService;
        mWqGatewayService = wqGatewayService;
        mExamService = examService;
        mAnswerService = answerService;
        mResourceGatewayService = resourceGatewayService;
    }

    /**
     * Each getter returns its field with no lazy creation or null check, so a caller must use the
     * constructor that supplied the service it needs.
     */
    public AnswerService getAnswerService() {
        return mAnswerService;
    }

    public ExamService getExamService() {
        return mExamService;
    }

    public MarkService getMarkService() {
        return mMarkService;
    }

    public PeriodGatewayService getPeriodGatewayService() {
        return mPeriodGatewayService;
    }

    public PkGatewayService getPkGatewayService() {
        return mPkGatewayService;
    }

    public PkService getPkService() {
        return mPkService;
    }

    public ResourceGatewayService getResourceGatewayService() {
        return mResourceGatewayService;
    }

    public WqGatewayService getWqGatewayService() {
        return mWqGatewayService;
    }

    public WqService getWqService() {
        return mWqService;
    }

    /**
     * Fetches action rules from two strings, and a periodic result and an exam detail, each looked
     * up by id.
     */
    public interface PeriodGatewayService {
        Observable<ActionRules> actionRules(String moduleInfo, String businessInfo);

        Observable<PeriodicResult> getResult(String id);

        Observable<PeriodicExamDetail> getPeriodicExamDetail(String id);
    }

    /**
     * getUserExamSession needs both the session id and the creating user's id, passed as a long.
     */
    public interface ExamService {
        Observable<UserExamSession> createUserExamSession(String paperId,
                                                          ExamPaperStrategy param);

        Observable<UserExamSession> getUserExamSession(String sessionId, long createUserId);

        /**
         * Returns one page of result sessions for a paper; here userId is a String, whereas
         * getUserExamSession takes a long.
         */
        Observable<PagerContainer<ResultUserExamSession>> getUserExamSessiongetUserExamSessionList(String paperId, int page, int size, String userId);
    }

    /**
     * Loads papers and questions by id, either one at a time or as a list; getRefPath takes no
     * argument.
     */
    public interface ResourceGatewayService {
        Observable<Paper> getPaper(String paperId);

        Observable<List<Paper>> getPapers(List<String> paperIds);

        Observable<List<Question>> getQuestions(List<String> questionIds);

        Observable<QtiRefPath> getRefPath();
    }

    /**
     * startPaper and submitPaper act on a user paper answer id, while putUserAnswers sends a list
     * of answer bodies for that id and its paper and gets back a list of answer info.
     */
    public interface AnswerService {
        Observable<List<UserAnswerInfo>> putUserAnswers(String userPaperAnswerId,
                                                        String paperId,
                                                        List<UserAnswerBody> userAnswerBodyList);

        Observable<UserPaperAnswer> startPaper(String userAnswerId);

        Observable<UserPaperAnswer> submitPaper(String userPaperAnswerId);

        /**
         * Unlike the other members, this call is synchronous and reports failure by throwing
         * ExpBizException.
         */
        long getServerTime() throws ExpBizException;
    }

    /**
     * Reads either one question's mark, by mark id, question id and user id, or one page of all
     * marks under a user paper mark id.
     */
    public interface MarkService {
        Observable<UserQuestionMark> getUserQuestionMark(String userPaperMarkId,
                                                         String questionId, long userId);

        Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(String
                                                                                       userPaperMarkId, int page, int size);

    }

    /**
     * Covers action rules built from a request body, a sorted and paged PK list per module, a
     * prediction for a user against an invited user, and a PK share link.
     */
    public interface PkService {
        Observable<ActionRules> actionRules(ActionRuleBody bean);

        Observable<PagerContainer<PkInfo>> getPks(String moduleId, int page, int pageSize, String sort);

        Observable<PkPrediction> getPkPrediction(String pkId, long userId, long invitedId);

        Observable<ShareLink> getPkShareLink(String pkId);

    }

    public interface PkGatewayService {

        Observable<PkRecord> postPkChallenge(String pkId, long invitedId);

        Observable<ModuleSettings> getModuleSettings(int moduleId);

        /**
         * userId is a boxed Long here, while the other user ids in this interface are primitive
         * longs.
         */
        Observable<PkRecord> getPkRecords(String pkId, Long userId);

        Observable<PkAnswer> postPkAnswer(String pkId);

        Observable<PkDetail> getPkDetails(String pkId);

        Observable<PkUser> pkRandomMatch(String moduleId);

        Observable<PkUser> getPkUser(String pkId, long createUserId);

        Observable<PkUserInfo> getCurrentUserPkInfos();

        /**
         * start and end are Strings, and sort and orderBy are passed as separate values alongside
         * page and size.
         */
        Observable<PagerContainer<PkRecord>> getPkSearch(String start, String end, int page, int size, String sort, String orderBy);

        /**
         * Returns the server date synchronously as a long and, unlike AnswerService.getServerTime,
         * declares no checked exception.
         */
        long getServerDate();
    }

    /**
     * Edits wrong-question data: the mastered and mark-key flags per question, creating, updating
     * and deleting user tags, tag statistics, and a question's tag list. The two Observable<Void>
     * calls return no data type.
     */
    public interface WqService {
        /**
         * 设置标签掌握与未掌握
         */
        Observable<WrongQuestion> updateIsMastered(String id, boolean bodyParam);

        /**
         * add tag
         */
        Observable<UserTag> addUserTag(UserTagForCreate bodyParam);

        /**
         * 修改标记重点
         */
        Observable<WrongQuestion> updateIsMarkKey(String id, boolean bodyParam);

        /**
         * 删除用户标签
         */
        Observable<Void> deleteUserTag(String id);

        /**
         * 获取知识与用户标签统计
         */
        Observable<List<TagCount>> getWqUserTags(String id, WrongQuestionStatParam params);

        /**
         * 修改用户标签
         */
        Observable<UserTag> updateUserTag(String id, UserTagForUpdate bodyParam);

        /**
         * 获取用户标签列表
         */
        Observable<List<UserTag>> getUserTags(long id, String type);

        /**
         * 修改错题的用户标签
         */
        Observable<Void> updateWrongQuestionTag(String id, String tagId, List<String> bodyParam);
    }

    /**
     * Starts similar-question and redo exam sessions from body params, and reads question content,
     * filtered lists, tag statistics and chapter trees. getMaterialChapters and getCourseChapters
     * share the same signature, and each returns a Chapter.
     */
    public interface WqGatewayService {

        /**
         * 获取相似题考试
         */
        Observable<UserExamSession> getSimilarExamSession(UserExamSessionForSimilarParam bodyParam);

        /**
         * 获取获取错题内容（答案&解析）
         */
        Observable<WrongQuestionContent> getWrongQuestionContent(String id, String scheme);

        /**
         * 获取错题列表
         */
        Observable<PagerResultWrongQuestion> getWrongQuestions(QuestionQueryParam params);

        /**
         * 获取公共知识树的统计
         */
        Observable<QuestionTags> getWrongQuestionsStat(String id, String[] tagsTypeArray);

        /**
         * 获取错题考试
         */
        Observable<UserExamSession> getWronRedoExamSession(UserExamSessionForWrongRedoParam bodyParam);

        /**
         * 获取章节树
         */
        Observable<Chapter> getMaterialChapters(String id, String scheme);

        /**
         * 获取章节树
         */
        Observable<Chapter> getCourseChapters(String id, String scheme);

    }
}
