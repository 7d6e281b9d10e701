/*
 * Request body that pairs a student user id with one ModeGroupBean, which is a group id plus four
 * float durations for game, video, social and internet use. ClassFragment and WeekFragment write
 * the hours a user types into these durations as milliseconds, and UpdateTimeContract's
 * updateCanUseTime carries the whole object. Both classes implement Serializable so the object can
 * go through Java serialization. The nested bean must be Serializable as well, because it is a
 * field of the outer one.
 */
package com.alnedor.parent.module.manageTemplates.beans;

import java.io.Serializable;

public class UpdateModeGroupInput implements Serializable{

    private ModeGroupBean modeGroup;
    private Long studentUserId;

    public ModeGroupBean getModeGroup() {
        return modeGroup;
    }

    public void setModeGroup(ModeGroupBean modeGroup) {
        this.modeGroup = modeGroup;
    }

    public Long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public static class ModeGroupBean implements Serializable{

        private String id;
        /**
         * Holds milliseconds as the fragments write them: 2 hours is stored as 2 × 3,600,000 =
         * 7,200,000.
         */
        private float gameDuration;
        private float videoDuration;
        private float socialDuration;
        private float internetDuration;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public float getGameDuration() {
            return gameDuration;
        }

        public void setGameDuration(float gameDuration) {
            this.gameDuration = gameDuration;
        }

        public float getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(float videoDuration) {
            this.videoDuration = videoDuration;
        }

        public float getSocialDuration() {
            return socialDuration;
        }

        public void setSocialDuration(float socialDuration) {
            this.socialDuration = socialDuration;
        }

        public float getInternetDuration() {
            return internetDuration;
        }

        public void setInternetDuration(float internetDuration) {
            this.internetDuration = internetDuration;
        }

        @Override
        public String toString() {
            return "ModeGroupBean{" +
                    "id='" + id + '\'' +
                    ", gameDuration=" + gameDuration +
                    ", videoDuration=" + videoDuration +
                    ", socialDuration=" + socialDuration +
                    ", internetDuration=" + internetDuration +
                    '}';
        }

        /**
         * This is the only constructor, so each group is built with all five values. ClassFragment
         * later overwrites only game and video and leaves social and internet as they were.
         */
        public ModeGroupBean(String id, float gameDuration, float videoDuration, float socialDuration, float internetDuration) {
            this.id = id;
            this.gameDuration = gameDuration;
            this.videoDuration = videoDuration;
            this.socialDuration = socialDuration;
            this.internetDuration = internetDuration;
        }
    }
}
