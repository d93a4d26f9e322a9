/*
 * Drives the home timetable: it fetches semester settings and a week from SyllabusObservables,
 * builds the list of selectable weeks with their date ranges, and hands SyllabusMarge objects to
 * the view. fetchSyllabusSet delivers a marge holding only the settings through onDataLoaded.
 * loadSyllabus takes such a marge, loads the week for currentWeek, and adds the week plus the week
 * list, which it reads from or writes to SharedPreferences. loadMarge reloads only the week.
 * Requests run on the IO scheduler, while mapping and callbacks run on the main thread, and each
 * call replaces the single subscription that release cancels.
 */
package com.nd.sdp.android.syllabus.presenter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.syllabus.model.entity.DayLesson;
import com.nd.sdp.android.syllabus.model.entity.SimpleWeek;
import com.nd.sdp.android.syllabus.model.entity.SyllabusMarge;
import com.nd.sdp.android.syllabus.model.entity.SyllabusSet;
import com.nd.sdp.android.syllabus.model.entity.Week;
import com.nd.sdp.android.syllabus.model.observable.SyllabusObservables;
import com.nd.sdp.android.syllabus.view.DetailDataView;
import com.nd.sdp.android.syllabus.view.LoadingDataView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 首页课表Presenter
 */
public class SyllabusPresenter {
    private SyllabusObservables repository;
    DetailDataView<SyllabusMarge> view;
    private Subscription subscription = Subscriptions.empty();
    /**
     * -1 means no week number, so the week request goes to the plain week path; setCurrentWeek
     * sets the number used by the next load.
     */
    private int currentWeek = -1;
    /**
     * Each format string takes one int: weekFormat the week index, monthFormat the month 1 to 12,
     * dayFormat the day of month. currentWeekSuffix is appended to the marked week's name.
     */
    private String weekFormat, monthFormat, dayFormat, currentWeekSuffix;
    /**
     * Indexed by month minus one, so it must hold twelve entries.
     */
    private final String[] monthNames;
    /**
     * Stores the serialized week lists between runs, keyed as in cacheWeeks.
     */
    private final SharedPreferencesUtil prefs;

    public SyllabusPresenter(SharedPreferencesUtil prefs, String[] monthNames, String weekFormat, String monthFormat, String dayFormat, String currentWeekSuffix) {
        this.weekFormat = weekFormat;
        this.monthFormat = monthFormat;
        this.dayFormat = dayFormat;
        this.monthNames = monthNames;
        this.currentWeekSuffix = currentWeekSuffix;
        this.prefs = prefs;

        repository = new SyllabusObservables();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Returns the date range of week toFormat, given that week base starts on startDate in
     * yyyy-MM-dd form. The start moves by whole weeks, so toFormat 7 with base 5 adds 14 days, and
     * the end is six days after the start.
     */
    private String formatWeekRange(int toFormat, int base, String startDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.parseToDate(startDate, "yyyy-MM-dd"));
        if (toFormat != base) {
            calendar.add(Calendar.DAY_OF_MONTH, (toFormat - base) * 7);
        }
        int m1 = calendar.get(Calendar.MONTH) + 1;

        // The Chinese locale prints month then day through the format strings; other languages
        // print the day number followed by the month name.
        if(Locale.getDefault().getLanguage().equals("zh")) {
            String cur = String.format(monthFormat, m1) + String.format(dayFormat, calendar.get(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            int m2 = calendar.get(Calendar.MONTH) + 1;
            // The end date's month is printed only when it differs from the start's. A week
            // starting on the 28th of a 31-day month ends on the 3rd of the next month and shows
            // both months; one starting on the 10th shows its month once.
            String nex = (m1 == m2 ? "" : String.format(monthFormat, m2))+  String.format(dayFormat, calendar.get(Calendar.DAY_OF_MONTH));
            return cur + "-" + nex;
        } else {
            String startDate2 = calendar.get(Calendar.DAY_OF_MONTH)+ this.monthNames[m1 - 1];
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            int m2 = calendar.get(Calendar.MONTH) + 1;
            // Same rule here: a start on the 10th gives 10 plus the month name, a dash, then 16
            // alone.
            String element = calendar.get(Calendar.DAY_OF_MONTH)+ (m1 == m2 ? "" : this.monthNames[m2 - 1]);
            return startDate2 + "-" + element;
        }
    }

    /**
     * Builds entries for weeks 1 to weekCount, each with its formatted name and a date range
     * computed relative to week weekNo starting on date.
     */
    private List<SimpleWeek> buildWeeks(int weekNo, String date, int weekCount) {
        List<SimpleWeek> weeks = new ArrayList<>();
        // A week count below 1 from the settings falls back to 20 weeks.
        if(weekCount < 1) {
            weekCount = 20;
        }
        for (int i = 1; i <= weekCount; i++) {
            SimpleWeek week = new SimpleWeek();
            week.setWeekIndex(i);
            // This local variable hides the field of the same name, hence the explicit
            // SyllabusPresenter.this.
            String weekFormat = String.format(SyllabusPresenter.this.weekFormat, i);
            week.setFromTo(formatWeekRange(i, weekNo, date));
            week.setWeekName(weekFormat);
            weeks.add(week);
        }
        return weeks;
    }

    /**
     * Marks only the first entry whose index matches and appends the suffix to its name, changing
     * the list in place and returning it. If no index matches, nothing is marked.
     */
    private List<SimpleWeek> markCurrentWeek(List<SimpleWeek> weeks, int weekIndex) {
        for (SimpleWeek week : weeks) {
            if (week.getWeekIndex() == weekIndex) {
                week.setCurrent(true);
                week.setWeekName(week.getWeekName() + currentWeekSuffix);
                break;
            }
        }
        return weeks;
    }

    /**
     * The key combines the language with the semester start and end dates, so a language change or
     * a new semester gets its own entry. A serialization failure is only printed, and nothing is
     * stored.
     */
    private void cacheWeeks(List<SimpleWeek> weeks, String startDate, String endDate) {
        try {
            String s = Json2Std.getObectMapper().writeValueAsString(weeks);
            String lang = Locale.getDefault().getLanguage();
            prefs.putString("weeks" + lang + startDate + endDate, s);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the loaded settings in a new SyllabusMarge that has no week data yet. onStart shows
     * the loading indicator, and onCompleted leaves it as is.
     */
    private Subscriber<? super SyllabusSet> createSyllabusSetObserver() {
        return new Subscriber<SyllabusSet>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onNext(SyllabusSet syllabusSet) {
                handleSyllabusSet(syllabusSet);
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showLoading(true);
            }

            public void handleSyllabusSet(SyllabusSet syllabusSet) {
                SyllabusMarge m = new SyllabusMarge();
                m.setSyllabusSet(syllabusSet);
                view.onDataLoaded(m);
            }

        };
    }

    public int getCurrentWeek() {
        return currentWeek;
    }

    /**
     * Reads the week list stored under the same key that cacheWeeks writes. A missing entry, which
     * comes back as the empty-string default, or a parse failure yields an empty list, and
     * loadSyllabus treats that as a cache miss and rebuilds.
     */
    public List<SimpleWeek> loadCachedWeeks(String startDate, String endDate) {
        ArrayList<SimpleWeek> weeks = new ArrayList<>();
        String lang = Locale.getDefault().getLanguage();
        String string = prefs.getString("weeks" + lang + startDate + endDate, "");
        if (!string.equals("")) {
            try {
                return Json2Std.getObectMapper().readValue(string, new TypeReference<List<SimpleWeek>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return weeks;
    }

    /**
     * showLoading decides whether the indicator is shown at start and hidden on completion or
     * error; errors always reach the view.
     */
    public Subscriber<SyllabusMarge> createMargeObserver(boolean showLoading) {
        return new Subscriber<SyllabusMarge>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if(showLoading) {
                    view.showLoading(true);
                }
            }

            @Override
            public void onCompleted() {
                if(showLoading) {
                    view.showLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(showLoading) {
                    view.showLoading(false);
                }
                view.onError(e);
            }

            @Override
            public void onNext(SyllabusMarge marge) {
                handleMarge(marge);
            }

            public void handleMarge(SyllabusMarge marge) {
                view.onDataReady(marge);
                // onCompleted is called right after each item, so the indicator hides as soon as
                // data is delivered; the later onCompleted from Rx means showLoading(false) may
                // run twice.
                onCompleted();
            }


        };
    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }

    /**
     * marge must carry the settings, as delivered by fetchSyllabusSet, because its SyllabusSet
     * supplies the week count and the cache key. A null set fails in the mapping step once a week
     * with lessons arrives, and that error reaches onError.
     */
    public void loadSyllabus(final SyllabusMarge marge) {
        final SyllabusSet syllabusSet = marge.getSyllabusSet();
        subscription = loadWeeksObservable().map(new Func1<Week, SyllabusMarge>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SyllabusMarge call(Week
                                                      week) {
                return buildMarge(week);
            }

            // Runs on the main thread because map follows observeOn, so the SharedPreferences read
            // and write happen there too.
            public SyllabusMarge buildMarge(Week week) {
                SyllabusMarge m = new SyllabusMarge();
                m.setSyllabusSet(syllabusSet);
                m.setWeek(week);
                // Only a week with at least one day of lessons gets a week list; otherwise the
                // marge carries just the settings and the week.
                if (week != null && week.getDayLessons() != null && week.getDayLessons().size() > 0) {
                    // The week number string is parsed as an int; a non-numeric value throws, and
                    // map turns that into onError for the observer.
                    int weekIndex = Integer.valueOf(week.getWeekNo());
                    // The first day's date is used as the start of this week for every range
                    // calculation.
                    String date = week.getDayLessons().get(0).getDate();
                    List<SimpleWeek> weeks = loadCachedWeeks(syllabusSet.getStartDate(), syllabusSet.getEndDate());
                    if (weeks == null || weeks.size() == 0) {
                        weeks = buildWeeks(weekIndex, date, syllabusSet.getWeekNum());
                        // The list is cached before it is marked, so the stored JSON holds no
                        // current flag or suffix. Each later load deserializes fresh objects, so
                        // the suffix is never added twice.
                        cacheWeeks(weeks, syllabusSet.getStartDate(), syllabusSet.getEndDate());
                    }
                    weeks = markCurrentWeek(weeks, weekIndex);
                    m.setWeeks(weeks);
                }
                return m;
            }
        }).subscribe(createMargeObserver(false));

    }

    /**
     * The argument must actually be a DetailDataView; otherwise the cast throws
     * ClassCastException.
     */
    public void setView(LoadingDataView<SyllabusMarge> view) {
        this.view = (DetailDataView<SyllabusMarge>) view;
    }

    /**
     * currentWeek is read when this is called, so setCurrentWeek must come before the load it
     * should affect.
     */
    public Observable<Week> loadWeeksObservable() {
        return repository.getWeek(currentWeek)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SyllabusSet> loadSyllabusSetObservable() {
        return repository.getSyllabusSet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void fetchSyllabusSet() {
        subscription = loadSyllabusSetObservable().subscribe(createSyllabusSetObserver());
    }

    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Reloads only the week for currentWeek, with the loading indicator shown; the resulting marge
     * carries neither the settings nor the week list.
     */
    public void loadMarge() {
        subscription = loadWeeksObservable().map(new Func1<Week, SyllabusMarge>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SyllabusMarge call(Week week) {
                return buildMarge(week);
            }

            public SyllabusMarge buildMarge(Week week) {
                SyllabusMarge m = new SyllabusMarge();
                m.setWeek(week);
                return m;
            }
        }).subscribe(createMargeObserver(true));
    }
}
