/*
 * Tracks the group views that are attached and binds each one to an InfoKey request. bindGroupView
 * stores the request on the view, and add and remove keep the attached set. show either hands
 * infos already held by mInfos to ready, or posts the request to mBuffer under the view's id.
 * onInfos then matches incoming infos by key against every attached view. ready swaps in new
 * particles and passes the old ones back to be hidden.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.view.View;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;
import com.nd.sdp.userinfoview.single.internal.view.types.Particle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Binds group views to users. A view attached to the window with a request shows the infos kept
 * for that request, else the request goes to the buffer; the infos that come back are shown in
 * every attached view that asked for them. All on the main thread.
 */
public final class GroupViewManager implements IGroupViewManager, IViewManagerG {
    private static final String TAG = "GroupViewManager";

    /**
     * These three fields are filled by UserInfoViewCmp.inject after the component has built the
     * graph.
     */
    @Inject
    IBuffer mBuffer;
    @Inject
    IUserInfoViewManagerInternal mInfos;
    @Inject
    ILog mILog;

    /**
     * Attached views in attach order; the set keeps re-adding a view from duplicating it, and
     * onInfos visits views in the order they were added.
     */
    private final Set<UserInfoGroupView> mViews = new LinkedHashSet<>();

    @Override
    public IUserInfoGroupView getGroupView(Context context, String component, long uid, Map<String, String> extraParams,
                                           int width, View insertView) {
        UserInfoGroupView view = new UserInfoGroupView(context, insertView, width);
        bindGroupView(view, component, uid, extraParams, width, insertView);
        return view;
    }

    @Override
    public void bindGroupView(IUserInfoGroupView groupView, String component, long uid, Map<String, String> extraParams,
                              int width, View insertView) {
        // The cast means only UserInfoGroupView instances, such as those getGroupView makes, can
        // be bound.
        UserInfoGroupView view = (UserInfoGroupView) groupView;
        view.setWidth(width);
        view.setInsertView(insertView);
        MyRequest old = view.getMyRequest();
        InfoKey key = new InfoKey(component, uid, extraParams);
        // Rebinding to an equal key (same component, uid and extra params) keeps the current
        // request and its particles, so nothing is fetched or redrawn.
        if (old != null && old.getInfoKey().equals(key)) {
            return;
        }
        // A new key reuses the old request's particle list, so ready can hand the old user's
        // particles back as unused; mShown starts null, so the next ready rebuilds them.
        view.setMyRequest(new MyRequest(key, old == null ? new ArrayList<IParticle>() : old.mParticles));
        // A detached view only stores its request, and add shows it once the view attaches.
        if (mViews.contains(view)) {
            show(view);
        }
    }

    void add(UserInfoGroupView view) {
        mViews.add(view);
        show(view);
    }

    void remove(UserInfoGroupView view) {
        mViews.remove(view);
    }

    private void show(UserInfoGroupView view) {
        MyRequest request = view.getMyRequest();
        if (request == null) {
            return;
        }
        // Infos already held for the key are shown at once; a null sends the request to the buffer
        // tagged with the view's id, and the answer arrives later through onInfos.
        List<DBUserInfo> infos = mInfos.getInfos(request.getInfoKey());
        if (infos != null) {
            ready(view, request, infos);
        } else {
            InfoKey key = request.getInfoKey();
            mBuffer.postRequest(key.getComponent(), key.getUid(), key.getExtraParams(), view.getId());
        }
    }

    @Override
    public void onInfos(List<DBUserInfo> infos, Map<String, String> extraParams) {
        // An empty answer has no component or uid to build a key from, so it is dropped.
        if (infos.isEmpty()) {
            return;
        }
        // For example, infos of uid 42 in component "c" answered with params {a=1} reach every
        // attached view whose request is InfoKey("c", 42, {a=1}).
        InfoKey key = new InfoKey(infos.get(0).getComponent(), infos.get(0).getUid(), extraParams);
        // A copy is iterated so that any change to mViews made while ready runs cannot throw
        // ConcurrentModificationException.
        for (UserInfoGroupView view : new ArrayList<>(mViews)) {
            MyRequest request = view.getMyRequest();
            if (request != null && request.getInfoKey().equals(key)) {
                ready(view, request, infos);
            }
        }
    }

    /**
     * The view's particles become those of the infos (the same ones again when the infos are the
     * ones shown before); the ones it had are hidden.
     */
    private void ready(UserInfoGroupView view, MyRequest request, List<DBUserInfo> infos) {
        List<IParticle> unused = new ArrayList<>();
        // This is an identity test: the same list object shown again keeps its particles, while a
        // new list with equal content still rebuilds them.
        if (request.mShown != infos) {
            // The old particles move to unused before clearing, because mParticles is the same
            // list object that the view keeps across rebinding.
            unused.addAll(request.mParticles);
            request.mParticles.clear();
            for (DBUserInfo info : infos) {
                request.mParticles.add(new Particle(view.getContext(), info));
            }
            request.mShown = infos;
        }
        mILog.d(TAG, "ready uid=" + request.getInfoKey().getUid() + ", infos=" + infos.size());
        // The view gets a copy, so a later ready that clears mParticles does not change the list
        // the view holds.
        view.ready(request, new ArrayList<>(request.mParticles), unused);
    }

    /** A view's request, and the particles shown for it. */
    public static final class MyRequest implements IViewManagerG.IRequest {
        private final InfoKey mInfoKey;
        /**
         * Shared between one view's successive requests through bindGroupView, and changed only in
         * ready.
         */
        final List<IParticle> mParticles;
        /**
         * The infos list the particles were last built from, compared by identity in ready; it is
         * null until the first ready.
         */
        List<DBUserInfo> mShown;

        MyRequest(InfoKey infoKey, List<IParticle> particles) {
            mInfoKey = infoKey;
            mParticles = particles;
        }

        @Override
        public InfoKey getInfoKey() {
            return mInfoKey;
        }
    }
}
