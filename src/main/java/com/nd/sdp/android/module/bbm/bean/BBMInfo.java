/*
 * Holds one help or sale post as received: author, attached Components, keywords, timing, like
 * state, reward and price fields. Besides plain getters and setters, getCreateTime turns the
 * create_time string into a relative display label, reading the current clock on each call.
 */
package com.nd.sdp.android.module.bbm.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BBMInfo extends BaseBean {

    public UserInfo author;
    public List<Component> components;
    public String content;
    public String create_time;
    public int expire_day;
    public int expire_hour;
    public String expire_time;
    public int has_image;
    public boolean has_relevant;
    public long help_id;
    public List<Keyword> keywords;
    public int like_count;
    public boolean liked;
    public int price_type;
    public int price_value;
    public int reward_type;
    public int reward_value;
    public long sale_id;
    public int sale_type;
    public int status;
    public String subject;
public BBMInfo(){}
    public UserInfo getAuthor() {
        return author;
    }

    public List<Component> getComponents() {
        return components;
    }

    public String getContent() {
        return content;
    }

    /**
     * Builds a label from create_time in the pattern yyyy-MM-dd HH:mm:ss, parsed in the device's
     * default time zone. Under 3 minutes old gives 刚刚, which also covers future times since the
     * difference is then negative; under an hour gives whole minutes, e.g. 1,530,000 ms / 60000 =
     * 25, so 25分钟前. A parse failure, including a null create_time, is printed and yields an empty
     * string.
     */
    public String getCreateTime() {
        String createTime = "";
        try {
            Date dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_time);
            long millis = new java.util.Date().getTime()-dateTime.getTime();
            if (millis<3*60*1000){
                createTime = "刚刚";
            }else if(millis< 60*60*1000){
                createTime = (millis/60000)+"分钟前";
            }else {
                // Captures today's year, month and day-of-year before the same Calendar is moved
                // to the creation instant and compared against them.
                java.util.Calendar currentTime = java.util.Calendar.getInstance();
                int currentYear = currentTime.get(java.util.Calendar.YEAR);
                int currentMonth = currentTime.get(java.util.Calendar.MONTH);
                int currentDay = currentTime.get(java.util.Calendar.DAY_OF_YEAR);
                currentTime.setTimeInMillis(dateTime.getTime());
                boolean createdToday = currentYear == currentTime.get(java.util.Calendar.YEAR)
                        && currentDay == currentTime.get(java.util.Calendar.DAY_OF_YEAR);
                // Moving the creation date forward one day turns the yesterday test into an
                // equality: created on day 100 and read on day 101 gives 101 == 101, so 昨天. The
                // year check also uses the moved date, so a post from the last day of last year
                // read on day 1 counts as this year and shows as 昨天.
                currentTime.add(Calendar.DAY_OF_MONTH,1);
                if (createdToday) {
                    createTime = "今日 " + new SimpleDateFormat("HH:mm").format(dateTime);
                } else if (currentYear==currentTime.get(java.util.Calendar.YEAR)) {
                    System.out.println(currentTime.get(Calendar.DAY_OF_MONTH));









                    if (currentDay == (currentTime.get(java.util.Calendar.DAY_OF_YEAR) - 1)) {
                        createTime = "今日 " + new SimpleDateFormat("HH:mm").format(dateTime);
                    } else if (currentDay == (currentTime.get(java.util.Calendar.DAY_OF_YEAR))) {
                        createTime = "昨天 " + new SimpleDateFormat("HH:mm").format(dateTime);
                    } else if (currentMonth ==( java.util.Calendar.JANUARY) && (currentDay==1)) {
                        createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dateTime);
                    } else {
                        createTime = new SimpleDateFormat("MM-dd HH:mm").format(dateTime);
                    }
                } else {
                    // Any other year keeps the year in the label.
                    createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dateTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createTime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getExpire_day() {
        return expire_day;
    }

    public int getHas_image() {
        return has_image;
    }

    public long getHelp_id() {
        return help_id;
    }

    public List<Keyword> getKeywords() {
        return keywords;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getPrice_type() {
        return price_type;
    }

    public int getPrice_value() {
        return price_value;
    }

    public int getReward_type() {
        return reward_type;
    }

    public int getReward_value() {
        return reward_value;
    }

    public long getSale_id() {
        return sale_id;
    }

    public int getSale_type() {
        return sale_type;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public boolean isHas_relevant() {
        return has_relevant;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setAuthor(UserInfo author) {
        this.author = author;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExpire_day(int expire_day) {
        this.expire_day = expire_day;
    }

    public void setHas_image(int has_image) {
        this.has_image = has_image;
    }

    public void setHas_relevant(boolean has_relevant) {
        this.has_relevant = has_relevant;
    }

    public void setHelp_id(long help_id) {
        this.help_id = help_id;
    }

    public void setKeywords(List<Keyword> keywords) {
        this.keywords = keywords;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public void setPrice_value(int price_value) {
        this.price_value = price_value;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public void setReward_value(int reward_value) {
        this.reward_value = reward_value;
    }

    public void setSale_id(long sale_id) {
        this.sale_id = sale_id;
    }

    public void setSale_type(int sale_type) {
        this.sale_type = sale_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
