/*
 * Extends the service's post with the state the screens need: a millisecond time, the author,
 * counters, favourite state, parsed images, the forwarded root post, vote results, styled text,
 * rewards, follow, unlock and eye flags, an unsent post's parameters, an interaction id and the
 * comments shown. Counters, favourite state and images start as empty objects, so a fresh post
 * returns no null for them; the other fields start null or false.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteResInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A post with what the weibo classes add to it: its time in milliseconds, author, counters,
 * favourite state, parsed images, the forwarded post's extras, vote, styled text, rewards,
 * whether the user follows the author, the secret's unlock state, and for a post not sent yet its
 * parameters.
 */
public class MicroblogInfoExt extends MicroblogInfo {

    /** The state of a (forwarded) post. */
    public enum MicroblogState {
        /**
         * Each state carries its own number, e.g. AUTHOR_DELETE gives 2 through getState while its
         * ordinal() is 1, so compare by getState.
         */
        NORMAL(1), AUTHOR_DELETE(2), SYSTEM_SHIELD(3);

        private final int state;

        MicroblogState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    private long lTimestamp;
    private MicroblogUser user;
    private CmtIrtObjectCounter objectCount = new CmtIrtObjectCounter();
    private FavoriteInfo favoriteInfo = new FavoriteInfo();
    private ArrayList<MicroblogImage> microblogImages = new ArrayList<>();
    /**
     * The forwarded root post with its own extras; null until set.
     */
    private MicroblogInfoExt microblogRootExt;
    private VoteResInfo voteResInfo;
    /**
     * Transient, so null after deserialization and it needs building again.
     */
    private transient CharSequence contentSS;
    private RewardInfo rewardInfo;
    private boolean friend;
    private boolean deblocked;
    private boolean eyeChecked;
    private PostParam postParam;
    /**
     * Boxed, so it can be null; callers check before unboxing.
     */
    private Long irtId;
    private MicroblogCommentExtList commentExtList;

    /**
     * Makes the superclass's copyFrom public so a plain post from the service fills this one's
     * inherited fields; fields declared in this class must be set separately.
     */
    public void copyFromSuper(MicroblogInfo info) {
        copyFrom(info);
    }

    /**
     * Builds a new scope each call from the post's scope type, id and name, so callers may change
     * it without touching the post.
     */
    public MicroblogScope createMicroblogScope() {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = getScopeType();
        scope.scopeId = getScopeId();
        scope.scopeName = getScopeName();
        return scope;
    }

    public long getLTimestamp() {
        return lTimestamp;
    }

    public void setLTimestamp(long lTimestamp) {
        this.lTimestamp = lTimestamp;
    }

    public MicroblogUser getUser() {
        return user;
    }

    public void setUser(MicroblogUser user) {
        this.user = user;
    }

    public CmtIrtObjectCounter getObjectCount() {
        return objectCount;
    }

    public void setObjectCount(CmtIrtObjectCounter objectCount) {
        this.objectCount = objectCount;
    }

    public FavoriteInfo getFavoriteInfo() {
        return favoriteInfo;
    }

    public void setFavoriteInfo(FavoriteInfo favoriteInfo) {
        this.favoriteInfo = favoriteInfo;
    }

    /**
     * The live list; the setter takes an ArrayList, so the field is never another list type.
     */
    public List<MicroblogImage> getMicroblogImages() {
        return microblogImages;
    }

    public void setMicroblogImages(ArrayList<MicroblogImage> microblogImages) {
        this.microblogImages = microblogImages;
    }

    public MicroblogInfoExt getMicroblogRootExt() {
        return microblogRootExt;
    }

    public void setMicroblogRootExt(MicroblogInfoExt microblogRootExt) {
        this.microblogRootExt = microblogRootExt;
    }

    public VoteResInfo getVoteResInfo() {
        return voteResInfo;
    }

    public void setVoteResInfo(VoteResInfo voteResInfo) {
        this.voteResInfo = voteResInfo;
    }

    public CharSequence getContentSS() {
        return contentSS;
    }

    public void setContentSS(CharSequence contentSS) {
        this.contentSS = contentSS;
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    /** The user follows the author (as the service told with the post). */
    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    /**
     * AttachInfo.isVideoHidden treats a post with a visibility and a video id as hidden until this
     * is true.
     */
    public boolean isDeblocked() {
        return deblocked;
    }

    public void setDeblocked(boolean deblocked) {
        this.deblocked = deblocked;
    }

    public boolean isEyeChecked() {
        return eyeChecked;
    }

    public void setEyeChecked(boolean eyeChecked) {
        this.eyeChecked = eyeChecked;
    }

    public PostParam getPostParam() {
        return postParam;
    }

    public void setPostParam(PostParam postParam) {
        this.postParam = postParam;
    }

    public Long getIrtId() {
        return irtId;
    }

    public void setIrtId(Long irtId) {
        this.irtId = irtId;
    }

    /**
     * Null until set, and the wrapper's item list may be null as well.
     */
    public MicroblogCommentExtList getCommentExtList() {
        return commentExtList;
    }

    public void setCommentExtList(MicroblogCommentExtList commentExtList) {
        this.commentExtList = commentExtList;
    }
}
