package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.domain.InviteLinkInfo;
import com.melvenix.android.domain.PhonePeople;
import com.nbg.melvenix.client.R;

import config.AppConfigManager;
import flags.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts to invite as colleagues: a row's button sends the invite by phone (the
 * row shows sending, invited or failed); in select mode a tap on the row picks or drops the
 * contact instead. Recommended people (with a RecommendActionListener) are invited or ignored.
 */
public class PhoneContactAdapter extends BaseAdapter {

    /** How an invite of a row went. */
    public interface OnInviteListener {
        void onFailed(PhonePeople phonePeople);

        void onInvited(PhonePeople phonePeople, String id, boolean isContact, InviteLinkInfo linkInfo);

        void onSending(PhonePeople phonePeople);
    }

    /** What the user did with a recommended person (the rows then offer invite and ignore). */
    public interface RecommendActionListener {
        default void onRefuse(PhonePeople phonePeople) {
        }

        default void onInvite(PhonePeople phonePeople) {
            onInvited(phonePeople);
        }

        default void onInviteLink(PhonePeople phonePeople, String inviteLink, boolean isSendSMS, InviteLinkInfo linkInfo) {
            onInvite(phonePeople);
        }

        /** The screens of outside friends name the outcomes so: invited, added as a friend, recommended. */
        default void onInvited(PhonePeople phonePeople) {
        }

        default void onAdded(PhonePeople phonePeople, String personId, boolean isLightApp, InviteLinkInfo linkInfo) {
        }

        default void onRecommended(PhonePeople phonePeople) {
        }
    }

    /** A contact was picked or dropped in select mode; id is the contact's number. */
    public interface OnPersonSelectListener {
        void onSelected(PhonePeople phonePeople, String id);

        void onUnselected(PhonePeople phonePeople, String id);
    }

    private final Context context;
    private final List<PhonePeople> contacts;
    private boolean selectMode;
    private boolean showInvite = true;
    private OnInviteListener inviteListener;
    private RecommendActionListener recommendListener;
    private boolean allSelected;
    public OnPersonSelectListener selectListener;
    /** The picked people (select mode), matched to rows by number. */
    public List<PersonDetail> selectedPersons = new ArrayList<>();

    public PhoneContactAdapter(Context context, List<PhonePeople> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    private String fromWhere, groupId, keyword;
    private boolean showIndexer = true;
    /** The list of the outside-friend screens: a row's button adds the contact as an outside friend. */
    private boolean extFriendMode;

    /** The screen that opened the list, the group that invites go to, and the searched text. */
    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
        extFriendMode = true;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setShowIndexer(boolean showIndexer) {
        this.showIndexer = showIndexer;
    }

    /** Opened from a chat or a light app, the rows are picked. */
    public void setFromChatting(boolean fromChatting) {
        selectMode |= fromChatting;
    }

    public void setFromLightApp(boolean fromLightApp) {
        selectMode |= fromLightApp;
    }

    public void setShowInvite(boolean showInvite) {
        this.showInvite = showInvite;
    }

    public void setOnInviteListener(OnInviteListener listener) {
        this.inviteListener = listener;
    }

    /** Rows show a check mark (several may be checked). */
    public void setMultiChoice(boolean multiChoice) {
        setSelectMode(multiChoice);
    }

    /** Every row shows as checked. */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    /** Recommended people: a row offers invite and ignore, and its status reads as PhonePeople says. */
    public void setRecommendActionListener(RecommendActionListener listener) {
        this.recommendListener = listener;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public PhonePeople getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isSelected(PhonePeople people) {
        if (allSelected) {
            return true;
        }
        for (PersonDetail p : selectedPersons) {
            if (people.getNumberFixed().equals(p.defaultPhone)) {
                return true;
            }
        }
        return false;
    }

    /** Invites the contact as a colleague by phone. */
    void invite(PhonePeople people) {
        if (inviteListener != null) {
            inviteListener.onSending(people);
        }
        FeatureFlags.getInstance().sendInvite(AppConfigManager.getInstance().getInviteApprove(), "1",
                people.getNumberFixed(), people.getName(), new FeatureFlags.InviteCallback() {
                    @Override
                    public void onSuccess(InviteLinkInfo info) {
                        if (recommendListener != null) {
                            if (info != null && info.url != null && !info.url.isEmpty()) {
                                recommendListener.onInviteLink(people, info.url, false, info);
                            } else {
                                recommendListener.onInvite(people);
                            }
                        }
                        if (inviteListener != null) {
                            inviteListener.onInvited(people, people.getNumberFixed(), false, info);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (inviteListener != null) {
                            inviteListener.onFailed(people);
                        }
                    }
                });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_contact, parent, false);
        }
        PhonePeople people = contacts.get(position);
        ((TextView) convertView.findViewById(R.id.tv_contact_name)).setText(people.getName());
        ((TextView) convertView.findViewById(R.id.tv_contact_number)).setText(people.getNumberFixed());
        ImageView check = convertView.findViewById(R.id.iv_contact_check);
        TextView button = convertView.findViewById(R.id.tv_contact_invite);
        boolean selected = isSelected(people);
        check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        check.setImageResource(selected ? R.drawable.common_select_check : R.drawable.common_select_uncheck);
        button.setVisibility(showInvite && !selectMode ? View.VISIBLE : View.GONE);
        int status = people.inviteStauts;
        TextView refuse = convertView.findViewById(R.id.tv_contact_refuse);
        refuse.setVisibility(recommendListener != null && status == 0 ? View.VISIBLE : View.GONE);
        refuse.setOnClickListener(v -> recommendListener.onRefuse(people));
        if (extFriendMode) {
            button.setText(status == 2 ? R.string.contact_extfriend_added : status == 1 ? R.string.contact_have_invited
                    : R.string.contact_extfriend_add);
            button.setEnabled(status == 0);
            button.setOnClickListener(v -> ((android.app.Activity) context).startActivityForResult(new android.content.Intent(context,
                    com.melvenix.android.ui.activity.ExtraFriendAddRemarksActivity.class).putExtra("intent_phone_people", people)
                    .putExtra("groupId", groupId).putExtra("fromwhere", fromWhere), 5));
            refuse.setVisibility(View.GONE);
        } else if (recommendListener != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(status == 1 ? R.string.invite_ignored : status == 0 ? R.string.contact_invite
                    : R.string.contact_have_invited);
            button.setEnabled(status == 0);
            button.setOnClickListener(v -> invite(people));
            return convertView;
        } else {
            button.setText(status == 1 ? R.string.invite_sending : status == 2 ? R.string.contact_have_invited
                    : status == 5 ? R.string.invite_waiting_approval : status == 3 ? R.string.invite_retry : R.string.contact_invite);
            button.setEnabled(status == 0 || status == 3);
            button.setOnClickListener(v -> invite(people));
        }
        convertView.setOnClickListener(!selectMode ? null : v -> {
            if (selectListener == null) {
                return;
            }
            if (isSelected(people)) {
                selectListener.onUnselected(people, people.getNumberFixed());
            } else {
                selectListener.onSelected(people, people.getNumberFixed());
            }
        });
        return convertView;
    }
}
