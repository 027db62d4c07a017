package com.galvonex.agenda.model;

import java.util.ArrayList;
import java.util.List;

/** The events of the device's calendars in a time range. */
public class AgendaUploadBean {
    public long startDate;
    public long endDate;
    public List<Event> events = new ArrayList<>();

    public static class Event {
        public String calendarId;
        public String title;
        public String description;
        public String location;
        public long startTime;
        public long endTime;
        public boolean allDay;
    }
}
