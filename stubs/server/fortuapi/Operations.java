package fortuapi;

import fortuapi.Store.Event;
import fortuapi.Store.Fail;
import fortuapi.Store.Message;
import fortuapi.Store.Notification;
import fortuapi.Store.Photo;
import fortuapi.Store.Req;
import fortuapi.Store.User;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static fortuapi.Store.row;

/**
 * The operations of Fortuapi.svc and the chat image upload, for the replacement of the web service
 * (see {@link FortuApi}). Each answers the envelope's data, or throws {@link Fail}.
 */
final class Operations {

    static final int PAGE = 10;
    /** The setting of UpdateUserPref that turns each notification type off. */
    private static final Map<Integer, String> OPT_OUT = Map.of(1, "NotificationDateRequest", 2, "NotificationMatches",
            3, "NotificationChat", 6, "NotificationReminder", 11, "NotificationInvitations");
    private static final Comparator<Event> NEWEST = Comparator.comparing((Event e) -> Long.parseLong(e.id)).reversed();
    private static final Comparator<Message> LATEST = Comparator.comparing((Message m) -> m.time)
            .thenComparing(m -> Long.parseLong(m.id)).reversed();
    private static final String[] PREFS = {"NotificationDateRequest", "NotificationMatches", "NotificationChat",
            "NotificationReminder", "NotificationNewDate", "NotificationInvitations"};

    private final Store st;
    private final String base;

    Operations(Store st, String base) {
        this.st = st;
        this.base = base;
    }

    Object call(String op, Req r) {
        if (op.equals("SignUp")) {
            return signUp(r);
        }
        if (op.equals("SignIn")) {
            return signIn(r);
        }
        String token = r.s("Accesstoken", "AccessToken");
        User me = st.users.values().stream().filter(u -> token != null && token.equals(u.token)).findFirst()
                .orElseThrow(() -> new Fail(100, "Your session has expired. Please sign in again."));
        switch (op) {
            case "Logout": me.token = null; return null;
            case "DeactivateAccount": me.active = false; me.token = null; return null;
            case "GetBadgeCount": return badges(me);
            case "GetFilteredEvents": return filteredEvents(me, r);
            case "GetInvitations": return page(events(me, e -> e.invited.contains(me.id), NEWEST, at(me, r)), r);
            case "GetUserActiveEvent": return activeEvents(me, r);
            case "GetEventDetails": return eventRow(event(r), me, at(me, r));
            case "PostEvent": return saveEvent(me, r, null);
            case "EditEvent": return saveEvent(me, r, mine(me, event(r)));
            case "RemoveEvent": st.events.remove(mine(me, event(r)).id); return null;
            case "FavoriteDate": return favorite(me, r);
            case "InterestDate": return interest(me, r);
            case "GetUsersForDate": return usersForDate(me, r);
            case "ApproveDate": return approve(me, r);
            case "InviteForEvent": return invite(me, r);
            case "GetProfilePlayFeed": return profilePlay(me, r);
            case "UpdateProfilePlayView": return profilePlayView(me, r);
            case "GetProfile": return row("Image", image(user(r.s("UserId"))));
            case "BlockUnblockUser": return block(me, r);
            case "ReportUser": return report(me, r);
            case "GetEventThreads": return eventThreads(me, r);
            case "GetChatsForEvent": return chatsForEvent(me, r);
            case "GetUserThreads": return page(threads(me, lastMessages(me).values().stream()), r);
            case "GetChatWithUser": return chat(me, r);
            case "SendMessage": return send(me, r, false);
            case "SendImageMessage": return send(me, r, true);
            case "MarkMessageRead": return markMessageRead(me, r);
            case "GetUserNotification": return notifications(me, r);
            case "MarkNotificationRead": return markNotificationRead(me, r);
            case "GetAllPhotos": return photos(r.s("UserId") == null ? me : user(r.s("UserId")));
            case "EditPhoto": return editPhoto(me, r);
            case "DeletePhoto": me.photos.remove(photo(me, r.s("Photoid"))); return null;
            case "EditProfile": return editProfile(me, r);
            case "UpdateUserPref": return settings(me, r);
            default: throw new Fail(1, "Unknown operation " + op);
        }
    }

    // ---- accounts

    private Object signUp(Req r) {
        String fbid = r.s("Fbid");
        if (fbid == null || fbid.trim().isEmpty()) {
            throw new Fail(1, "The Facebook id is missing");
        }
        User u = byFbid(fbid);
        boolean isNew = u == null;
        if (isNew) {
            u = new User();
            u.id = st.next();
            u.fbid = fbid;
            u.interestedIn = or(r.i("Intrestedin"), 3);
            u.minAge = or(r.i("PrefMinAge"), u.minAge);
            u.maxAge = or(r.i("PrefMaxAge"), u.maxAge);
            u.aboutme = r.s0("Aboutme");
            st.users.put(u.id, u);
        }
        // Facebook's data refreshes the profile until the user edits it (EditProfile).
        if (isNew || !u.edited) {
            u.firstname = r.s0("Firstname");
            u.lastname = r.s0("Lastname");
            u.email = r.s0("Email");
            u.gender = "2".equals(r.s("Gender")) ? "2" : "1";
            u.dob = r.date("DOB", "Dob");
            u.employer = r.s0("Employer");
            u.employerId = r.s0("EmployerId");
            u.university = r.s0("University");
            u.universityId = r.s0("UniversityId");
        }
        String picture = r.s0("ImageData");
        if (u.photos.isEmpty() && !picture.isEmpty()) {
            addPhoto(u, picture, true);
        }
        device(u, r);
        return null;
    }

    private Object signIn(Req r) {
        User u = byFbid(r.s0("Fbid"));
        if (u == null) {
            throw new Fail(1, "No account found for this Facebook login. Please sign up first.");
        }
        u.active = true;
        u.token = UUID.randomUUID().toString();
        device(u, r);
        return profile(u);
    }

    private void device(User u, Req r) {
        u.deviceId = r.s0("DeviceId");
        at(u, r);
    }

    private Object editProfile(User me, Req r) {
        me.aboutme = or(r.s("Aboutme", "AboutMe"), me.aboutme);
        me.employer = or(r.s("Employer"), me.employer);
        me.employerId = or(r.s("EmployerId"), me.employerId);
        me.university = or(r.s("University"), me.university);
        me.universityId = or(r.s("UniversityId"), me.universityId);
        me.universityYear = or(r.s("UniversityYear"), me.universityYear);
        me.position = or(r.s("Position"), me.position);
        me.email = or(r.s("Email"), me.email);
        me.firstname = or(r.s("Firstname"), me.firstname);
        me.lastname = or(r.s("Lastname"), me.lastname);
        me.gender = r.i("Gender") == 2 ? "2" : r.i("Gender") == 1 ? "1" : me.gender;
        me.dob = r.date("DOB", "Dob") != null ? r.date("DOB", "Dob") : me.dob;
        me.interestedIn = or(r.i("Intrestedin", "Instrest", "Interest"), me.interestedIn);
        me.edited = true;
        return profile(me);
    }

    private Object settings(User me, Req r) {
        me.interestedIn = or(r.i("Intrestedin"), me.interestedIn);
        me.minAge = or(r.i("PrefMinAge"), me.minAge);
        me.maxAge = or(r.i("PrefMaxAge"), me.maxAge);
        me.radius = or(r.i("PrefRadious", "PrefRadius"), me.radius);
        for (String key : PREFS) {
            if (r.s(key) != null) {
                me.notify.put(key, "1".equals(r.s(key)));
            }
        }
        return null;
    }

    private Map<String, Object> profile(User u) {
        return row("UserId", u.id, "Accesstoken", u.token, "Image", image(u), "Firstname", u.firstname,
                "Lastname", u.lastname, "Email", u.email, "Gender", u.gender, "DOB", Store.wcf(u.dob),
                "Aboutme", u.aboutme, "Employer", u.employer, "EmployerId", u.employerId, "University", u.university,
                "UniversityId", u.universityId, "UniversityYear", u.universityYear, "Position", u.position,
                "Intrestedin", u.interestedIn, "PrefMinAge", u.minAge, "PrefMaxAge", u.maxAge, "PrefRadious", u.radius);
    }

    // ---- photos

    private Object photos(User u) {
        return u.photos.stream().sorted(Comparator.comparing(p -> !p.profile))
                .map(p -> row("ImageId", p.id, "Url", url(p.image), "ProfileImage", p.profile))
                .collect(Collectors.toList());
    }

    private Object editPhoto(User me, Req r) {
        String data = r.s0("ImageData");
        if (data.trim().isEmpty()) {
            throw new Fail(1, "Please choose a photo");
        }
        boolean profile = "1".equals(r.s("ProfileImage"));
        Photo p = "-1".equals(r.s0("Photoid")) ? addPhoto(me, data, profile) : photo(me, r.s("Photoid"));
        if (!"-1".equals(r.s0("Photoid"))) {
            p.image = st.keepImage(Base64.getMimeDecoder().decode(data));
        }
        if (profile) {
            me.photos.forEach(o -> o.profile = o == p);
        }
        return row("Photoid", p.id, "PhotoURL", url(p.image));
    }

    private Photo addPhoto(User u, String base64, boolean profile) {
        Photo p = new Photo();
        p.id = st.next();
        p.image = st.keepImage(Base64.getMimeDecoder().decode(base64));
        p.profile = profile;
        u.photos.add(p);
        return p;
    }

    private Photo photo(User me, String id) {
        return me.photos.stream().filter(p -> p.id.equals(id)).findFirst()
                .orElseThrow(() -> new Fail(1, "This photo no longer exists"));
    }

    // ---- events

    /**
     * Filter 1 browse, 2 my favourites, 3 my interests, 4 my posts, 5 my matches. The category
     * applies to every tab, as the client sends it with each; age, gender, radius and date window
     * (each from the request, else my settings) only to browsing.
     */
    private Object filteredEvents(User me, Req r) {
        int filter = or(r.i("Filter"), 1);
        double[] at = at(me, r);
        String category = r.s0("CategoryId").trim();
        Predicate<Event> inCategory = e -> category.isEmpty() || category.equals("0") || category.equals(String.valueOf(e.category));
        switch (filter) {
            case 1:
                int min = or(r.i("MinAge"), me.minAge), max = or(r.i("MaxAge"), me.maxAge);
                int wants = or(r.i("Intrestedin"), me.interestedIn), radius = or(r.i("Radius"), me.radius);
                Long from = r.date("StartDateTime"), to = r.date("EndDateTime");
                long now = System.currentTimeMillis();
                return page(events(me, inCategory.and(e -> {
                    User o = st.users.get(e.ownerId);
                    int age = Store.age(o.dob);
                    double miles = Store.miles(at, e.lat, e.lng);
                    return !o.id.equals(me.id) && e.partnerId == null && e.end > now
                            && (age < 0 || age >= min && age <= max) && (wants != 1 && wants != 2 || o.gender.equals(String.valueOf(wants)))
                            && (Double.isNaN(miles) || miles <= radius)
                            && (from == null || e.end >= from) && (to == null || e.start <= to);
                }), Comparator.comparingLong(e -> e.end), at), r);
            case 2: return page(events(me, inCategory.and(e -> e.favorites.contains(me.id)), NEWEST, at), r);
            case 3: return page(events(me, inCategory.and(e -> e.interested.contains(me.id)), NEWEST, at), r);
            case 4: return page(events(me, inCategory.and(e -> e.ownerId.equals(me.id)), NEWEST, at), r);
            case 5: return page(events(me, inCategory.and(e -> e.partnerId != null
                    && (e.ownerId.equals(me.id) || e.partnerId.equals(me.id))), NEWEST, at), r);
            default: throw new Fail(1, "Unknown filter " + filter);
        }
    }

    /** Rows of the events that pass, leaving out those of deactivated or blocked owners. */
    private List<Map<String, Object>> events(User me, Predicate<Event> keep, Comparator<Event> order, double[] at) {
        return st.events.values().stream().filter(e -> {
            User o = st.users.get(e.ownerId);
            return o == me || o.active && !blocked(me, o);
        }).filter(keep).sorted(order).map(e -> eventRow(e, me, at)).collect(Collectors.toList());
    }

    private Object activeEvents(User me, Req r) {
        User u = r.s("UserId") == null ? me : user(r.s("UserId"));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = events(me, e -> e.ownerId.equals(u.id) && e.partnerId == null && e.end > now,
                Comparator.comparingLong(e -> e.end), at(me, r));
        return row("totalCount", rows.size(), "data", rows);
    }

    private Map<String, Object> eventRow(Event e, User me, double[] at) {
        User o = st.users.get(e.ownerId), p = e.partnerId == null ? null : st.users.get(e.partnerId);
        User other = me == p ? o : p;
        return row("EventId", e.id, "UserId", o.id, "Firstname", o.firstname, "DOB", Store.wcf(o.dob), "ImageUrl", image(o),
                "EventTitle", e.title, "EventDesc", e.desc, "StartDatetime", Store.seconds(e.start),
                "EndDatetime", Store.seconds(e.end), "Street", e.street, "City", e.city, "State", e.state,
                "Contry", e.country, "CategoryId", e.category, "Latitude", e.lat, "Logitude", e.lng,
                "Distance", Store.miles(at, e.lat, e.lng), "IsFavorite", flag(e.favorites.contains(me.id)),
                "IsInterested", flag(e.interested.contains(me.id)), "InterestedCount", String.valueOf(e.interested.size()),
                "PartnerUserId", e.partnerId == null ? "" : e.partnerId, "PartnerFirstname", other == null ? "" : other.firstname);
    }

    private Object saveEvent(User me, Req r, Event e) {
        if (r.s0("EventTitle").trim().isEmpty()) {
            throw new Fail(1, "Please enter a title");
        }
        Long end = r.date("EndDatetime", "EndDateTime"), start = r.date("StartDatetime", "StartDateTime");
        if (end == null) {
            throw new Fail(1, "Please choose the date and time");
        }
        int category;
        try {
            category = Integer.parseInt(r.s0("CategoryCategoryId", "CategoryId").trim());
        } catch (NumberFormatException x) {
            throw new Fail(1, "Please choose a category");
        }
        if (e == null) {
            e = new Event();
            e.id = st.next();
            e.ownerId = me.id;
            st.events.put(e.id, e);
        }
        e.title = r.s0("EventTitle");
        e.desc = r.s0("EventDesc");
        e.website = r.s0("EventWebsite");
        e.start = start == null ? end : start;
        e.end = end;
        e.street = r.s0("Street");
        e.city = r.s0("City");
        e.state = r.s0("State");
        e.country = r.s0("Country", "Contry");
        e.category = category;
        e.lat = r.d("Latitude");
        e.lng = r.d("Logitude", "Longitude");
        return null;
    }

    private Object favorite(User me, Req r) {
        Event e = event(r.s("DateId", "EventId"));
        if ("1".equals(r.s("Favorite"))) {
            e.favorites.add(me.id);
        } else {
            e.favorites.remove(me.id);
        }
        return null;
    }

    private Object interest(User me, Req r) {
        Event e = event(r);
        if (e.ownerId.equals(me.id)) {
            throw new Fail(1, "This is your own date");
        }
        if (e.partnerId != null) {
            throw new Fail(1, "This date already has a match");
        }
        if (!"1".equals(r.s("Dabble"))) {
            e.interested.remove(me.id);
        } else if (e.interested.add(me.id)) {
            notify(st.users.get(e.ownerId), me, 1, e, me.firstname + " is interested in your date " + e.title);
        }
        return null;
    }

    private Object usersForDate(User me, Req r) {
        Event e = mine(me, event(r));
        return page(e.interested.stream().map(st.users::get).map(u -> row("UserId", u.id, "Firstname", u.firstname,
                "Lastname", u.lastname, "ImageUrl", image(u))).collect(Collectors.toList()), r);
    }

    private Object approve(User me, Req r) {
        Event e = mine(me, event(r));
        User u = user(r.s("UserId"));
        if (e.partnerId != null) {
            throw new Fail(1, "This date already has a match");
        }
        if (!e.interested.contains(u.id)) {
            throw new Fail(1, u.firstname + " is not interested in this date");
        }
        e.partnerId = u.id;
        notify(u, me, 2, e, me.firstname + " has selected you for " + e.title);
        return null;
    }

    private Object invite(User me, Req r) {
        Event e = mine(me, event(r));
        User u = user(r.s("UserId"));
        if (u == me) {
            throw new Fail(1, "You can't invite yourself");
        }
        if (e.invited.add(u.id)) {
            notify(u, me, 11, e, me.firstname + " invited you to " + e.title);
        }
        return null;
    }

    private Event event(Req r) {
        return event(r.s("EventId"));
    }

    private Event event(String id) {
        Event e = id == null ? null : st.events.get(id);
        if (e == null) {
            throw new Fail(1, "This date no longer exists");
        }
        return e;
    }

    private static Event mine(User me, Event e) {
        if (!e.ownerId.equals(me.id)) {
            throw new Fail(1, "Only the owner of this date can do that");
        }
        return e;
    }

    // ---- Profile Play, blocks, reports

    /**
     * A page of the users my settings match that I have not passed or invited. Page 0 starts over;
     * a later page gives the next ones not given since then (the client appends it to the cards
     * it holds, the last of which it has not acted on yet).
     */
    private Object profilePlay(User me, Req r) {
        double[] at = at(me, r);
        if (r.i("PageNo") <= 0) {
            me.served.clear();
        }
        return st.users.values().stream().filter(u -> {
            int age = Store.age(u.dob);
            double miles = Store.miles(at, u.lat, u.lng);
            return u != me && u.active && !blocked(me, u) && !me.acted.contains(u.id) && !me.served.contains(u.id)
                    && (age < 0 || age >= me.minAge && age <= me.maxAge)
                    && (me.interestedIn != 1 && me.interestedIn != 2 || u.gender.equals(String.valueOf(me.interestedIn)))
                    && (Double.isNaN(miles) || miles <= me.radius);
        }).limit(PAGE).peek(u -> me.served.add(u.id))
                .map(u -> row("UserId", u.id, "Fbid", u.fbid, "Firstname", u.firstname, "Lastname", u.lastname,
                        "Employer", u.employer, "University", u.university, "DOB", Store.wcf(u.dob), "Gender", u.gender,
                        "Aboutme", u.aboutme, "ImageBaseUrl", "", "Images", photos(u), "Distance", Store.miles(at, u.lat, u.lng)))
                .collect(Collectors.toList());
    }

    private Object profilePlayView(User me, Req r) {
        User u = user(r.s("ProfileId"));
        if (r.i("Action") != 1 && r.i("Action") != 2) {
            throw new Fail(1, "Unknown action");
        }
        me.acted.add(u.id);
        return null;
    }

    private Object block(User me, Req r) {
        User u = user(r.s("BlockedUserId"));
        if (r.i("Block") == 1) {
            me.blocked.add(u.id);
        } else {
            me.blocked.remove(u.id);
        }
        return null;
    }

    private Object report(User me, Req r) {
        User u = user(r.s("ReportUserId"));
        st.reports.add(new FortuApi.Report(me.id, u.id, r.i("OptionId"), r.s0("Message")));
        return null;
    }

    private boolean blocked(User a, User b) {
        return a.blocked.contains(b.id) || b.blocked.contains(a.id);
    }

    // ---- chat

    private Object send(User me, Req r, boolean isImage) {
        User u = user(r.s("UserId"));
        if (u == me || blocked(me, u)) {
            throw new Fail(1, "You can't send messages to this user");
        }
        Message m = new Message();
        m.id = st.next();
        m.from = me.id;
        m.to = u.id;
        m.text = r.s0("Message");
        m.isImage = isImage;
        m.time = System.currentTimeMillis();
        if (!isImage) {
            if (m.text.trim().isEmpty()) {
                throw new Fail(1, "Please type a message");
            }
            deliver(m);
        }
        st.messages.add(m);
        return row("Msg", isImage ? m.id : m.text, "MsgId", m.id, "ImageUrl", "");
    }

    /** FileUpload.svc/UploadImage/<id>: the image of an image message; the message is shown from now on. */
    Object upload(String id, byte[] image) {
        Message m = st.messages.stream().filter(x -> x.id.equals(id) && x.isImage && x.image == null).findFirst()
                .orElseThrow(() -> new Fail(1, "No image message is waiting for this upload"));
        if (image == null || image.length == 0) {
            throw new Fail(1, "The image is missing");
        }
        m.image = st.keepImage(image);
        m.time = System.currentTimeMillis();
        deliver(m);
        return null;
    }

    private void deliver(Message m) {
        User from = st.users.get(m.from);
        notify(st.users.get(m.to), from, 3, null, "New message from " + from.firstname);
    }

    /** Messages that are shown: text, and images once uploaded. */
    private Stream<Message> shown() {
        return st.messages.stream().filter(m -> !m.isImage || m.image != null);
    }

    private Object chat(User me, Req r) {
        User u = user(r.s("UserId"));
        List<Map<String, Object>> rows = shown().filter(m -> between(m, me.id, u.id))
                .sorted(LATEST)
                .map(m -> row("MsgId", m.id, "SenderInfoUserId", m.from, "MsgType", m.isImage ? "1" : "0", "Msg", text(m),
                        "MsgDatetime", Store.millis(m.time), "MsgTime", Store.millis(m.time), "MsgStatus", m.read ? 1 : 0))
                .collect(Collectors.toList());
        Map<String, Object> page = page(rows, r);
        page.put("IsBlocked", blocked(me, u));
        return page;
    }

    private Object markMessageRead(User me, Req r) {
        Message last = st.messages.stream().filter(m -> m.id.equals(r.s("MsgId")) && (m.to.equals(me.id) || m.from.equals(me.id)))
                .findFirst().orElseThrow(() -> new Fail(1, "This message no longer exists"));
        String other = last.to.equals(me.id) ? last.from : last.to;
        st.messages.stream().filter(m -> m.to.equals(me.id) && m.from.equals(other) && Long.parseLong(m.id) <= Long.parseLong(last.id))
                .forEach(m -> m.read = true);
        return null;
    }

    /** The last shown message with each user I chat with, newest first. */
    private Map<String, Message> lastMessages(User me) {
        Map<String, Message> last = new LinkedHashMap<>();
        shown().filter(m -> m.from.equals(me.id) || m.to.equals(me.id))
                .sorted(LATEST)
                .forEach(m -> last.putIfAbsent(m.from.equals(me.id) ? m.to : m.from, m));
        return last;
    }

    private List<Map<String, Object>> threads(User me, Stream<Message> lasts) {
        return lasts.map(m -> {
            User u = st.users.get(m.from.equals(me.id) ? m.to : m.from);
            long unread = shown().filter(x -> x.to.equals(me.id) && x.from.equals(u.id) && !x.read).count();
            return row("UserId", u.id, "Firstname", u.firstname, "Lastname", u.lastname, "ProfileImage", image(u),
                    "IsBlocked", blocked(me, u), "Msg", text(m), "MsgType", m.isImage ? "1" : "0", "MsgTime", Store.millis(m.time),
                    "MsgDatetime", Store.millis(m.time), "MsgId", m.id, "SenderInfoUserId", m.from,
                    "UnreadMsgCount", unread, "MsgStatus", m.read ? 1 : 0);
        }).collect(Collectors.toList());
    }

    /**
     * The users of an event I chat with: for its owner the partner, the interested and the invited
     * users; for any of those, the owner. Newest conversation first.
     */
    private List<Message> eventChats(User me, Event e, Map<String, Message> last) {
        Set<String> people = new HashSet<>(e.interested);
        people.addAll(e.invited);
        if (e.partnerId != null) {
            people.add(e.partnerId);
        }
        if (!e.ownerId.equals(me.id)) {
            people = people.contains(me.id) ? Set.of(e.ownerId) : Set.of();
        }
        Set<String> with = people;
        return last.entrySet().stream().filter(en -> with.contains(en.getKey())).map(Map.Entry::getValue)
                .collect(Collectors.toList());
    }

    private Object eventThreads(User me, Req r) {
        Map<String, Message> last = lastMessages(me);
        double[] at = at(me, r);
        List<Map<String, Object>> rows = new ArrayList<>();
        st.events.values().stream().map(e -> Map.entry(e, eventChats(me, e, last))).filter(en -> !en.getValue().isEmpty())
                .sorted(Comparator.comparing((Map.Entry<Event, List<Message>> en) -> en.getValue().get(0).time).reversed())
                .forEach(en -> rows.add(eventRow(en.getKey(), me, at)));
        return page(rows, r);
    }

    private Object chatsForEvent(User me, Req r) {
        return page(threads(me, eventChats(me, event(r), lastMessages(me)).stream()), r);
    }

    private String text(Message m) {
        return m.isImage ? url(m.image) : m.text;
    }

    private static boolean between(Message m, String a, String b) {
        return m.from.equals(a) && m.to.equals(b) || m.from.equals(b) && m.to.equals(a);
    }

    // ---- notifications and badges

    private void notify(User to, User from, int type, Event e, String description) {
        if (Boolean.FALSE.equals(to.notify.get(OPT_OUT.get(type)))) {
            return;
        }
        Notification n = new Notification();
        n.id = st.next();
        n.to = to.id;
        n.from = from.id;
        n.type = type;
        n.description = description;
        n.time = System.currentTimeMillis();
        n.json = "{'EventId':" + q(e == null ? "" : e.id) + ",'UserId':" + q(from.id) + (type != 2 ? "" : ",'EventTitle':" + q(e.title)
                + ",'ProfileImage':" + q(image(from)) + ",'Firstname':" + q(from.firstname) + ",'Lastname':" + q(from.lastname)) + "}";
        st.notifications.add(n);
    }

    /** The service's reminder run: each active user with no open date of their own is asked to post one (type 6). */
    void remind() {
        long now = System.currentTimeMillis();
        st.users.values().stream()
                .filter(u -> u.active && st.events.values().stream().noneMatch(e -> e.ownerId.equals(u.id) && e.end > now))
                .forEach(u -> notify(u, u, 6, null, "Post a date and meet someone new"));
    }

    private Object notifications(User me, Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Notification n : st.notifications) {
            if (n.to.equals(me.id)) {
                rows.add(0, row("Id", n.id, "NotificationType", n.type, "Json", n.json, "Description", n.description,
                        "SenderProfileImage", image(st.users.get(n.from)), "Status", n.read ? 1 : 0, "Time", Store.seconds(n.time)));
            }
        }
        return page(rows, r);
    }

    private Object markNotificationRead(User me, Req r) {
        st.notifications.stream().filter(n -> n.to.equals(me.id) && n.id.equals(r.s("NotificationId"))).findFirst()
                .orElseThrow(() -> new Fail(1, "This notification no longer exists")).read = true;
        return null;
    }

    private Object badges(User me) {
        return row("MessageCount", shown().filter(m -> m.to.equals(me.id) && !m.read).count(),
                "NotificationCount", st.notifications.stream().filter(n -> n.to.equals(me.id) && !n.read).count());
    }

    // ---- shared

    private User user(String id) {
        User u = id == null ? null : st.users.get(id);
        if (u == null) {
            throw new Fail(1, "This user no longer exists");
        }
        return u;
    }

    private User byFbid(String fbid) {
        return st.users.values().stream().filter(u -> u.fbid.equals(fbid)).findFirst().orElse(null);
    }

    /** The place a request was sent from (kept as the user's), else the user's last one; null if unknown. */
    private static double[] at(User u, Req r) {
        double lat = r.d("Latitude"), lng = r.d("Logitude", "Longitude");
        if (lat != 0 || lng != 0) {
            u.lat = lat;
            u.lng = lng;
        }
        return u.lat == 0 && u.lng == 0 ? null : new double[]{u.lat, u.lng};
    }

    private String image(User u) {
        return u.photos.stream().filter(p -> p.profile).findFirst().map(p -> url(p.image)).orElse("");
    }

    private String url(String image) {
        return base + "Images/" + image;
    }

    private static Map<String, Object> page(List<?> rows, Req r) {
        int from = Math.min(rows.size(), Math.max(0, r.i("PageNo")) * PAGE);
        return row("totalCount", rows.size(), "data", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE))));
    }

    private static int or(int value, int otherwise) {
        return value > 0 ? value : otherwise;
    }

    private static String or(String value, String otherwise) {
        return value != null ? value : otherwise;
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    /** A single-quoted JSON string, for the Json of a notification. */
    private static String q(String v) {
        return "'" + v.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
}
