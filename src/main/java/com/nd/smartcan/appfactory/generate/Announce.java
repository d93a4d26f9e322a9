/*
 * Builds a nested tree of maps and one list on each call to createMap, with 52 component entries
 * under a single "native" key, shaped like parsed JSON. A Stack tracks the current nesting level.
 * Each new container is pushed, then linked into its parent through a peek, then filled, then
 * popped so the parent is back on top. Each entry map holds an Android class name, a nested
 * component map with name and namespace, and an iOS identifier; two entries also carry a type. The
 * class has no fields, so calls share no state and each call returns newly built containers.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

//CHECKSTYLE:OFF
public class Announce implements IJsonMapCreator {

    /**
     * Holds no state, so one instance can call createMap any number of times and each call builds
     * its tree from scratch.
     */
    public Announce() {
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            // Boolean.FALSE is a field rather than a compile-time constant, so the branch is kept
            // in the bytecode. It still never executes, because the unboxed value is false.
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map. The tree is built top-down: a container is linked into its parent
     * before it is filled, and later puts through the same reference show up in the parent.
     * Because every container is a new LinkedHashMap or ArrayList, the caller gets mutable
     * structures that it alone owns.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes", "unused", "PMD.JUnitSuiteShouldBeInSuiteOrConfig"})
    public Map<String, Object> createMap() {
        // Acts as the cursor for the current nesting level. Its depth is 1 at the root, 2 inside
        // the list, 3 inside an entry and 4 inside a component map. The casts below are unchecked,
        // so every push must be matched by a pop in the same order. Otherwise a later peek returns
        // the wrong container.
        Stack<Object> stack = new Stack<Object>();
        // The five locals are reused again and again. Each one is reassigned from stack.peek()
        // right before use, so its value only matters between that peek and the next push or pop.
        LinkedHashMap<String, Object> linkedhashmap = null;
LinkedHashMap<String, Object> linkedhashmap1 = null;
ArrayList<Object> arraylist = null;
LinkedHashMap<String, Object> linkedhashmap2 = null;
LinkedHashMap<String, Object> linkedhashmap3 = null;

        // Capacity 1 matches the single key, "native", that the root receives.
        linkedhashmap = new LinkedHashMap<String, Object>(1);
stack.push(linkedhashmap);


// The stack holds only the root, so this peek returns the same object created above;
// linkedhashmap1 is later reread and returned.
linkedhashmap1 = (LinkedHashMap<String, Object>)stack.peek();

// Capacity 52 equals the number of entry maps added below, from index 0 through 51, so the list
// never has to grow during this build.
arraylist = new ArrayList<Object>(52);
stack.push(arraylist);

// Stores the list reference while the list is still empty. All 52 later adds go into this same
// object, so the "native" value ends up with every entry without a second put. The stack is now
// [root, list].
linkedhashmap1.put("native", stack.peek());



// Entry index 0. Each entry block starts by rereading the list from the top of the stack. This
// works only because the previous block popped back to depth 2. If the pop that closes a block
// were removed, the entry map would still be on top and this cast would fail with
// ClassCastException.
arraylist = (ArrayList<Object>)stack.peek();

// Capacity 3 matches this entry's three keys: android, component and ios.
linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

// The entry is added to the list while still empty, so its list position comes from the order of
// the add calls, not from its contents. This one lands at index 0. The list accepts duplicates;
// nothing here checks whether a name was already added.
arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

// The android key is inserted first. LinkedHashMap keeps insertion order, so iterating or
// serializing an entry gives android, component, ios, and then type where present.
linkedhashmap2.put("android", "com.nd.android.backpacksystem.activity.BackpackComponent");

// Capacity 2 matches the two keys put into the component map, name and namespace. The stack grows
// to depth 4 on the next line.
linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

// The component map is nested inside the entry before it is filled, the same link-first pattern
// used for the list and for the entry.
linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "backpack");

// Namespaces repeat across entries (com.nd.social occurs many times), so an entry is identified by
// the name and namespace together, not by the namespace alone.
linkedhashmap3.put("namespace", "com.nd.social");

// Leaves the component map, returning the stack to depth 3 with the entry on top. Skipping this
// pop would not fail at the next cast, because both are LinkedHashMaps. The ios key would then
// silently land inside the component map instead.
stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

// The iOS identifier is a separate literal; no code derives it from the android class name or the
// component name, so the three can be changed independently.
linkedhashmap2.put("ios", "BackpackComponent");


// Closes the entry and returns the stack to [root, list], the state every following entry block
// expects at its start.
stack.pop();


// Entry index 1, built with the same push, link, fill and pop sequence as index 0.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.android.module.fine.RecommendComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "ele-fine");

linkedhashmap3.put("namespace", "com.nd.sdp.component.fine");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ElearnFineRecommond2Component");


stack.pop();


// Entry index 2. Its namespace, com.nd.pbl, appears again at index 7 with a different name.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.android.ranking.RankingComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "pblrankinglist");

linkedhashmap3.put("namespace", "com.nd.pbl");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "PBL_RankingList");


stack.pop();


// Entry index 3. The component name mixes upper and lower case; the strings are stored exactly as
// written.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.android.socialshare.config.ShareComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "socialShare");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "SocialShareComponent");


stack.pop();


// Entry index 4. Its namespace is the shorter com.nd.sdp, also used at indices 28, 44 and 48.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.photomeet.PhotoMeetComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "photomeet");

linkedhashmap3.put("namespace", "com.nd.sdp");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "MeetYouComponent");


stack.pop();


// Entry index 5, the first of two entries with an extra key.
arraylist = (ArrayList<Object>)stack.peek();

// Capacity 4 instead of 3, because this entry also receives a type key after ios.
linkedhashmap2 = new LinkedHashMap<String, Object>(4);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "aggregationsearchcomponent");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "AggregateSearchComponent");

// The type key is inserted last, after ios, so it comes fourth in iteration order. Of the 52
// entries only this one and index 39 set type; every other entry has no type key at all rather
// than an empty value.
linkedhashmap2.put("type", "library");


stack.pop();


// Entry index 6. Back to three keys and capacity 3.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.hy.android.video.player.VideoPlayerComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "video");

linkedhashmap3.put("namespace", "com.nd.hy.android.video");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ElearnVideoComponent");


stack.pop();


// Entry index 7. It shares namespace com.nd.pbl with index 2.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.pbl.pblcomponent.base.LifeComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "pblcomponent");

linkedhashmap3.put("namespace", "com.nd.pbl");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "pbl_component");


stack.pop();


// Entry index 8, a standard three-key entry.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.module_birthdaywishes.component.BirthdayWishesComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "birthdaywishes");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "BirthdayWishesComponent");


stack.pop();


// Entry index 9. It shows the pattern of namespace com.nd.social with a short lowercase name,
// which many later entries follow.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.module_im.appFactoryComponent.IMComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "im");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "IMSComponent");


stack.pop();


// Entry index 10. Its namespace is com.nd.sdp.library, the only use of that value in the list.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.cs.CsComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "cscom");

linkedhashmap3.put("namespace", "com.nd.sdp.library");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "CSComponent");


stack.pop();


// Entry index 11. The android class and the component name are unrelated strings; lookups by one
// cannot infer the other.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.setting.guide.SettingComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "appsetting");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "AppSettingComponent");


stack.pop();


// Entry index 12, a standard three-key entry.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.ele.android.coin.certificate.main.CoinCertificateComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "elearning-coin-certificate");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

// The iOS identifier here does not follow the name of the component; it is stored verbatim.
linkedhashmap2.put("ios", "elearn_couponComponent");


stack.pop();


// Entry index 13.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.social.component.news.NewsComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "news");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "NewsComponent");


stack.pop();


// Entry index 14. Its namespace is com.nd.sdp.component, the most frequent namespace among the
// later entries.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.hy.android.course.CourseComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "elearning-course");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ElearnCourse2Component");


stack.pop();


// Entry index 15.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.forum.ForumComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "forum");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ForumComponent");


stack.pop();


// Entry index 16.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.hy.android.enroll.EnrollComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "elearn-enroll");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ElearnEnroll2Component");


stack.pop();


// Entry index 17. It has its own namespace, com.nd.sdp.inviting.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.android.inviting.InvitingComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "nd-inviting-component");

linkedhashmap3.put("namespace", "com.nd.sdp.inviting");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "invitingComponent");


stack.pop();


// Entry index 18. Its component name, "elearning", is also the prefix of several other names, so
// exact matching is needed to tell entries apart.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.android.module.mutual.MutualComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "elearning");

linkedhashmap3.put("namespace", "com.nd.hy");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ELMUCComplexTab");


stack.pop();


// Entry index 19.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.hy.android.configs.ConfigsComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "elearning-configs");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ElearningConfigManager");


stack.pop();


// Entry index 20.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.weibo.WeiboComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "weibo");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "MicroBlogComponent");


stack.pop();


// Entry index 21. Its namespace com.nd.elearning is shared only with index 49.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "exam-center");

linkedhashmap3.put("namespace", "com.nd.elearning");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "elearn_assessmentComponent");


stack.pop();


// Entry index 22.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "elearning-exam-player");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "Elearning_EXPComponent");


stack.pop();


// Entry index 23.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdf.activityui.ActiveComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "activity");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ActivityComponent");


stack.pop();


// Entry index 24.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.android.sdp.extend.appbox_ui.AppboxComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "appbox");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "AppBoxComponent");


stack.pop();


// Entry index 25. The component name is the longest in the list; no length limit is enforced.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.hy.android.elearning.compulsorynew.CompulsoryComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "ele-compulsory-learning-business");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ElearnN_forceComponment");


stack.pop();


// Entry index 26.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.android.u.tast.lottery.activity.LotteryComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "lottery");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "LotteryComponent");


stack.pop();


// Entry index 27.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.module_collections.CollectionsComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "collection");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "CollectionComponent");


stack.pop();


// Entry index 28.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.uc.UcComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "uc_component");

linkedhashmap3.put("namespace", "com.nd.sdp");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "UCComponent");


stack.pop();


// Entry index 29. Its namespace matches this class's own package, com.nd.smartcan.appfactory.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.component.MainComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "main_component");

linkedhashmap3.put("namespace", "com.nd.smartcan.appfactory");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "APFMainComponent");


stack.pop();


// Entry index 30. Its name contains a hyphen, which is kept as is.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.qrcode.module.QRCodeComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "qr-code");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "QRCodeComponent");


stack.pop();


// Entry index 31.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.ele.act.EleActComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "elearning-act");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ElearnActComponent");


stack.pop();


// Entry index 32.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.ele.android.note.NoteComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "ele-note");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ENTNoteComponent");


stack.pop();


// Entry index 33.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.android.flower.FlowerComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "flower");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "SendFlowerComponent");


stack.pop();


// Entry index 34. The android class name is stored exactly as written, including its spelling.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.social.lbs.component.LbsCompontent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "lbs");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "LBSComponent");


stack.pop();


// Entry index 35.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.module_emotionmall.EmotionMallComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "emotionmall");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "MUIExpressionMallComponent");


stack.pop();


// Entry index 36.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.android.voteui.VoteComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "vote");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "VoteComponent");


stack.pop();


// Entry index 37. Its namespace com.nd.hy is shared with index 18.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.hy.android.ele.exam.ExamComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "e-exam");

linkedhashmap3.put("namespace", "com.nd.hy");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "elearn_examComponent");


stack.pop();


// Entry index 38.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.component.crashreport.library.component.CrashReportComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "crashreport");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "QMComponent");


stack.pop();


// Entry index 39, the second entry that carries a type key.
arraylist = (ArrayList<Object>)stack.peek();

// Capacity 4 again, for android, component, ios and type.
linkedhashmap2 = new LinkedHashMap<String, Object>(4);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "userinfo-view-single-app");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "UserViewComponent");

// Sets the same "library" type value as index 5, again inserted after ios.
linkedhashmap2.put("type", "library");


stack.pop();


// Entry index 40, back to three keys.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.android.sdp.netdisk.NetdiskComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "netdisk");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "YunPanComponent");


stack.pop();


// Entry index 41.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "ele-my-study");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "Elearn_my_studyComponent");


stack.pop();


// Entry index 42. Its namespace com.nd.sdp.component.bbm is one level deeper than the common
// com.nd.sdp.component.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.android.module.bbm.config.Component");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "nd-bbm-component");

linkedhashmap3.put("namespace", "com.nd.sdp.component.bbm");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "bbmComIn");


stack.pop();


// Entry index 43.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.android.opencourses.OpenCoursesComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "open-courses");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "ELearnOpenCourse2Component");


stack.pop();


// Entry index 44, the only entry without an android key.
arraylist = (ArrayList<Object>)stack.peek();

// Capacity 2, because this entry receives only component and ios. Code reading entries should not
// assume the android key is present: here a get of "android" finds no mapping.
linkedhashmap2 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

// With no android put before it, component is the first key of this entry, so its iteration order
// is component, ios.
linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "common_skin_component");

linkedhashmap3.put("namespace", "com.nd.sdp");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

// After this put the entry holds exactly its two keys.
linkedhashmap2.put("ios", "CommonSkinComponent");


stack.pop();


// Entry index 45, back to the three-key form.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.social.component.notice.NoticeComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "notice");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "NoticeComponent");


stack.pop();


// Entry index 46. Its namespace is com.nd.sdp.appfactory, distinct from the
// com.nd.smartcan.appfactory used at index 29.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "jssdk");

linkedhashmap3.put("namespace", "com.nd.sdp.appfactory");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "APFJavascriptSDKComponent");


stack.pop();


// Entry index 47.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.android.syllabus.SyllabusComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "socialschedule");

linkedhashmap3.put("namespace", "com.nd.sdp.component");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "nd_kcb_ios");


stack.pop();


// Entry index 48.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.sdp.android.module.dataanalytics.DataAnalyticsComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "data_analysis_component");

linkedhashmap3.put("namespace", "com.nd.sdp");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "DAComponent");


stack.pop();


// Entry index 49. It shares namespace com.nd.elearning with index 21.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "train");

linkedhashmap3.put("namespace", "com.nd.elearning");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "elearn_traincertComponent");


stack.pop();


// Entry index 50.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.module_cloudalbum.CloudalbumComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "cloudalbum");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "CloudPhotoAlbumComponent");


stack.pop();


// Entry index 51, the last entry. After its add the list holds 52 maps, exactly the capacity given
// at creation.
arraylist = (ArrayList<Object>)stack.peek();

linkedhashmap2 = new LinkedHashMap<String, Object>(3);
stack.push(linkedhashmap2);

arraylist.add(stack.peek());

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("android", "com.nd.guide.GuideComponent");

linkedhashmap3 = new LinkedHashMap<String, Object>(2);
stack.push(linkedhashmap3);

linkedhashmap2.put("component", stack.peek());



linkedhashmap3 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap3.put("name", "greenhandguide");

linkedhashmap3.put("namespace", "com.nd.social");

stack.pop();

linkedhashmap2 = (LinkedHashMap<String, Object>)stack.peek();

linkedhashmap2.put("ios", "GreenHandGuideComponent");


stack.pop();


// Reads the list once more but adds nothing to it. The stack is [root, list] here, so the cast
// succeeds.
arraylist = (ArrayList<Object>)stack.peek();

// Removes the list and leaves only the root on the stack. The list is still reachable through the
// root's "native" key.
stack.pop();

// The single remaining element is the root map created first, so this is the same object as
// linkedhashmap.
linkedhashmap1 = (LinkedHashMap<String, Object>)stack.peek();

// The returned value has one key, "native", mapped to the 52-entry list. The stack still holds the
// root but is local, so nothing outlives the call except the returned tree.
return linkedhashmap1;


    }
}//CHECKSTYLE:ON
