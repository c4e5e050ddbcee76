/*
 * Runs the page where the user enshrines a chosen figure, offers incense, lights lamps, makes
 * wishes and changes the decoration. onCreate binds the views, fills the shared
 * AppState.INSTANCE.items table with sixteen entries keyed 1 to 16, starts the looping music and
 * applies the saved decor. onResume then rebuilds the visible state from AppSettings: the "gd"
 * lamp flag, the "sx_time" incense time and the "pusa_index" selection, which it looks up in that
 * table. The buttons open other activities under request codes 1002 to 1005, and onActivityResult
 * reacts to results for 1003, 1004 and 1005. onDestroy clears the table and releases the player,
 * so the table only holds entries between onCreate and onDestroy.
 */
package com.velmerio.home;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.velmerio.widget.NormalRemindToast;
import com.minutekh.androidcts.R;

import common.app.anim.DecorAnimatorListener;
import media.player.AppSettings;
import app.storage.AppState;
import app.http.AdReporter;

/*
   供奉佛像、上香、供灯、许愿的页面
 */
public class PrayersActivity extends Activity implements View.OnClickListener {

    //  上香
    public ImageView incense;
    //  背景图片
    public ImageView bgView;
    //  香炉
    public ImageView xiangLu;
    /**
     * Action buttons; onCreate registers each with this activity as its click listener, and
     * onClick tells them apart by comparing view identity.
     */
    public View shangxiangBt, gongdengBt, xuyuanBt, qifuBt;
    /**
     * Filled in onResume from the table entry for "pusa_index", using its imageId and
     * backgroundId, and shown only while that index is non-zero.
     */
    public ImageView foBg, fo;
    /**
     * Shown instead of fo and foBg while no figure is selected; clicking it opens
     * PusaListActivity.
     */
    public View invitePusa;
    /**
     * Only one player is kept: every swap in refreshDecor stops and releases the old one before
     * replacing the field, so onDestroy releases the current one.
     */
    public MediaPlayer player;
    /**
     * decor is animated only when "is_decor" is set; the two candle views start only after a lamp
     * offering.
     */
    public LottieAnimationView decor, candleLeft, candleRight;

    /**
     * Loads the candle asset and plays it in an endless loop at normal speed; called for both
     * candle views, from onResume when "gd" is stored and from the lamp dialog.
     */
    public final void startCandle(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setAnimation("candle-light.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.setSpeed(1f);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //  刷新边框特效、背景图片、背景音乐和香炉皮肤
    public final void refreshDecor(boolean change) {
        // Reads the shared settings singleton; the raw prefs read below is done while holding a
        // lock on that object, as onResume also does for "gd".
        AppSettings settings = AppSettings.instance;
        boolean isDecor;
        synchronized (settings) {
            isDecor = settings.prefs.getBoolean("is_decor", false);
        }
        // When the flag is false, this method does not touch the decor view at all.
        if (isDecor) {
            decor.setAnimation("lights-purple.json");
            decor.loop(true);
            decor.setSpeed(1f);
            decor.playAnimation();
            decor.addAnimatorListener(new DecorAnimatorListener(this));
        }
        //  背景图片
        int fo_bg = settings.getInt("fo_bg");
        // default is attached to the case 0 body, so any value not listed, for example 9, loads
        // corner_black_bg just as 0 does.
        switch (fo_bg) {
            default:
            case 0:
                AdReporter.loadImage(this,bgView, R.drawable.corner_black_bg);
                break;
            case 1:
                AdReporter.loadImage(this,bgView, R.drawable.f_bg_2);
                break;
            case 2:
                AdReporter.loadImage(this,bgView, R.drawable.f_bg_3);
                break;
            case 3:
                AdReporter.loadImage(this,bgView, R.drawable.f_bg_4);
                break;
            case 4:
                AdReporter.loadImage(this,bgView, R.drawable.f_bg_5);
                break;
        }
        //  更换背景音乐
        if (change) {
            int changeM = settings.getInt("change_m");
            // A value of 0, or one not listed, keeps the current player running. Values 1 to 3
            // stop and release the old player before the field is reassigned, then start the new
            // track looping.
            switch (changeM) {
                default:
                case 0:
                    break;
                case 1:
                    player.stop();
                    player.release();
                    player = MediaPlayer.create(this, R.raw.music1);
                    player.setLooping(true);
                    player.start();
                    break;
                case 2:
                    player.stop();
                    player.release();
                    player = MediaPlayer.create(this, R.raw.music2);
                    player.setLooping(true);
                    player.start();
                    break;
                case 3:
                    player.stop();
                    player.release();
                    player = MediaPlayer.create(this, R.raw.muyu);
                    player.setLooping(true);
                    player.start();
                    break;
            }
        }
        //  更换香炉皮肤
        int xlId = settings.getInt("xl_id");
        // 0, 1 and any value not listed all load xianglu; only 2 and 3 pick other skins.
        switch (xlId) {
            default:
            case 0:
                AdReporter.loadImage(this,xiangLu, R.drawable.xianglu);
                break;
            case 1:
                AdReporter.loadImage(this,xiangLu, R.drawable.xianglu);
                break;
            case 2:
                AdReporter.loadImage(this,xiangLu, R.drawable.xl_1);
                break;
            case 3:
                AdReporter.loadImage(this,xiangLu, R.drawable.xl_2);
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.prayer_layout);
        // Every view is looked up before listeners are attached and before refreshDecor runs,
        // because that call uses bgView, xiangLu and decor.
        candleLeft = findViewById(R.id.candle_left);
        candleRight = findViewById(R.id.candle_right);
        incense = findViewById(R.id.qingxiang);
        bgView = findViewById(R.id.bg_id);
        xiangLu = findViewById(R.id.xl);
        invitePusa = findViewById(R.id.invite_pusa);
        foBg = findViewById(R.id.fo_bg);
        fo = findViewById(R.id.fo);
        shangxiangBt = findViewById(R.id.shangxiang_bt);
        gongdengBt = findViewById(R.id.gongdeng_bt);
        xuyuanBt = findViewById(R.id.xuyuan_bt);
        qifuBt = findViewById(R.id.qifu_bt);
        decor = findViewById(R.id.decor);

        // All six views share this activity as their listener; onClick picks the action by
        // identity.
        invitePusa.setOnClickListener(this);
        shangxiangBt.setOnClickListener(this);
        gongdengBt.setOnClickListener(this);
        xuyuanBt.setOnClickListener(this);
        qifuBt.setOnClickListener(this);
        fo.setOnClickListener(this);

        //  初始化化佛相的信息
        AppState.INSTANCE.items.put(1, new AppState.AppStateItem(1, R.drawable.fx_amtf, R.drawable.fx_amtf_w, "阿弥陀佛",
                "阿弥陀佛是救度众生的佛，只要念佛就可以得到阿弥陀佛的救度和护持，佛力加持保平安。"));
        // Each map key equals the id passed first to the constructor. Key 0 is never used, which
        // lets onResume treat "pusa_index" 0 as nothing selected.
        AppState.INSTANCE.items.put(2, new AppState.AppStateItem(2, R.drawable.fx_bsrl, R.drawable.fx_bsrl_w, "宝胜如来",
                "宝生如来，五方佛中的南方佛，表福德，象征着大日如来五智中的第三智即平等性智，又译为“南方福德聚宝生如来”，宝相佛，宝幢佛等。宝生佛 位于南方欢喜世界，可满足众生的一切愿望。宝生如来佛土是第三佛土，此佛土名具德净土，藏文名称意思是，意即赋有光荣。此土之佛赋有光荣，乃因他具有成觉的一切品性和能力。第三佛土之本尊是宝生如来。"));
        AppState.INSTANCE.items.put(3, new AppState.AppStateItem(3, R.drawable.fx_bdz, R.drawable.fx_bdz_w, "不动尊菩萨",
                "不动明王为佛教密宗八大明王首座，具有在遇到任何困难的时候，均能扫除障难，并不为动摇之意。不动明王显现愤怒像，使侵扰众生之邪魔畏惧而远离，使众生于修行路上不致动摇善念菩提心。"));
        AppState.INSTANCE.items.put(4, new AppState.AppStateItem(4, R.drawable.fx_dizang, R.drawable.fx_dizang_w, "地藏菩萨",
                "佛经中称地藏菩萨受释迦牟尼佛嘱咐，在释迦既灭、弥勒未生之前，自誓必尽度六道众生，拯救诸苦，始愿成佛。由于佛典记载，地藏菩萨在过去世中，曾经几度救出自己在地狱受苦的母亲，并在久远劫以来就不断发愿要救度一切罪苦众生尤其是地狱众生，所以这位菩萨被认为具“大孝”和“大愿”的德业，也因此被普遍尊称为“大愿地藏王菩萨”。"));
        AppState.INSTANCE.items.put(5, new AppState.AppStateItem(5, R.drawable.fx_drrl, R.drawable.fx_drrl_w, "大日如来",
                "大日如来是遍照一切世间万物而无任何阻碍的法体，众德圆满，智慧之光遍照一切处，无昼夜之分， 世间与出世间的一切有情无情，都能受到恩惠， 启动萌生佛心，获不可思议之成就。"));
        AppState.INSTANCE.items.put(6, new AppState.AppStateItem(6, R.drawable.fx_dsz, R.drawable.fx_dsz_w, "大势至菩萨",
                "大势至菩萨能够使信徒智慧之光，使信徒在人生道路上一帆风顺，事业有成，佛光永照，化煞化凶，吉祥如意，使信徒能够随佛光道路前进，发挥自我的一切智慧，达到理想的境界。"));
        AppState.INSTANCE.items.put(7, new AppState.AppStateItem(7, R.drawable.fx_gg, R.drawable.fx_gg_w, "迦蓝菩萨关公",
                "佛教伽蓝神是保护伽蓝（寺庙）的神。佛说有十八神保护伽蓝，即美音、梵音、天鼓、叹妙、叹美、摩妙、雷音、师子、妙叹、梵响、人音、佛奴、颂德、广目、妙眼、彻听、彻视、遍视，统称「十八伽蓝神」。 以伽蓝菩萨（关公）形象为代表。"));
        AppState.INSTANCE.items.put(8, new AppState.AppStateItem(8, R.drawable.fx_gyps, R.drawable.fx_gyps_w, "观音菩萨",
                "观世音菩萨为大慈大悲的菩萨，遇难众生只要诵念其名号，“菩萨即时观其音声”，前往拯救解脱，故名。曾因唐代避讳太宗李世民名，去“世”字，略称“观音”。"));
        AppState.INSTANCE.items.put(9, new AppState.AppStateItem(9, R.drawable.fx_hcs, R.drawable.fx_hcs_w, "黄财神",
                "黄财神，藏文叫做“诺拉”，翻译成汉文叫做“财神”。 藏名叫作“占巴拉色波”或“藏色”，他的色肤是黄色，故称为黄财神，是密教之护法神祇，诸财神之首,黄财神为藏地各大教派奉持的五色财神之一，五色财神分别是：白财神、黄财神、红财神、绿财神、黑财神。"));
        AppState.INSTANCE.items.put(10, new AppState.AppStateItem(10, R.drawable.fx_px, R.drawable.fx_psps_w, "普贤菩萨",
                "普贤菩萨是中国佛教的四大菩萨之一，象征着理德、行德，与象征着智德、正德的文殊菩萨相对应，同为释迦牟尼佛的左、右胁侍。此外，毗卢遮那如来、文殊菩萨、普贤菩萨被尊称为“华严三圣”。"));
        AppState.INSTANCE.items.put(11, new AppState.AppStateItem(11, R.drawable.fx_qsgy, R.drawable.fx_qsgy_w, "千手观音",
                "千手观音菩萨的千手表示遍护众生，千眼则表示遍观世间。千手观音的形象，常以四十二手象征千手，每一手中各有一眼。千手观音为观音部果德之尊。"));
        AppState.INSTANCE.items.put(12, new AppState.AppStateItem(12, R.drawable.fx_sjmn, R.drawable.fx_sjmn_w, "释迦牟尼",
                "释迦牟尼，佛教创始人。姓乔答摩（也译作乔达摩），名悉达多。“释迦牟尼”是佛教徒对他的尊称。释迦，种族名，意为“能”；牟尼，亦译为“文”，是尊称，意为“仁”、“儒”、“忍”、“寂”。合为“能仁”、“能儒”、“能忍”、“能寂”等，意即释迦族的“圣人”。"));
        AppState.INSTANCE.items.put(13, new AppState.AppStateItem(13, R.drawable.fx_ws, R.drawable.fx_wsps_w, "文殊菩萨",
                "文殊菩萨，佛教菩萨名，梵文Maňjuśrī的音译，略称“文殊”，意为“妙德”“妙吉祥”等，新译“曼殊室利”。文殊师利菩萨是中国佛教四大菩萨之一，以论述“般若性空”和“般若方便”的理论著称。"));
        AppState.INSTANCE.items.put(14, new AppState.AppStateItem(14, R.drawable.fx_wt, R.drawable.fx_wtps_w, "韦驮菩萨",
                "寺庙大多供韦陀尊天菩萨像，因为韦陀菩萨是佛祖的护法神，也是佛法的护法神，也护修行佛法的众生，寺庙供奉韦陀意为护寺安僧"));
        AppState.INSTANCE.items.put(15, new AppState.AppStateItem(15, R.drawable.fx_xkz, R.drawable.fx_xukongzang_w, "虚空藏菩萨",
                "虚空藏菩萨摩诃萨在无量菩萨中专主智慧、功德和财富。因尊上智慧、功德、财富如虚空一样广阔无边，并能满足世间一切如法持戒者的善求善愿，使无量无边众生获得无穷利益，故有此虚空藏圣名。"));
        AppState.INSTANCE.items.put(16, new AppState.AppStateItem(16, R.drawable.fx_ys, R.drawable.fx_ysf_w, "药师佛",
                "在佛门里，有一位佛被称为“大医王”，可消灾延寿降吉祥、得富贵，一切顺遂。他就是消灾延寿药师佛，全称“药师琉璃光如来”，俗称“大医药王佛”"));
        // The saved choice picks the loop as in refreshDecor; nothing chosen yet starts with music2.
        int changeM = AppSettings.instance.getInt("change_m");
        player = MediaPlayer.create(this, changeM == 1 ? R.raw.music1 : changeM == 3 ? R.raw.muyu : R.raw.music2);
        player.setLooping(true);
        player.start();
        // Passing false keeps the player just created here instead of replacing it again.
        refreshDecor(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared table is emptied here and only refilled by the next onCreate.
        AppState.INSTANCE.items.clear();
        player.stop();
        player.release();
    }

    @Override
    public void onResume() {
        AppSettings settings = AppSettings.instance;
        super.onResume();
        // 0 is the default and means no figure is enshrined.
        int selectedPusa = settings.getIntOrDefault("pusa_index", 0);
        boolean lampsOffered;
        synchronized (settings) {
            // "gd" is only ever set to true in this code, so once a lamp is offered the candles
            // restart on every resume.
            lampsOffered = settings.prefs.getBoolean("gd", false);
        }
        long time = settings.getLong("sx_time");
        if (lampsOffered) {
            startCandle(candleLeft);
            startCandle(candleRight);
        }
        // 60 * 30 * 1000 = 1,800,000 ms, so the incense keeps burning on every visit for 30
        // minutes after the last offering saved under "sx_time", and is hidden once they are over.
        if (System.currentTimeMillis() - time <= 60 * 30 * 1000) {
            startIncense();
        } else {
            incense.setVisibility(View.INVISIBLE);
        }
        // With a selection, the figure and its background are loaded from the table filled in
        // onCreate and the invite button is hidden. With none, the reverse is shown.
        if (selectedPusa != 0) {
            AppState.AppStateItem item = AppState.INSTANCE.items.get(selectedPusa);
            fo.setVisibility(View.VISIBLE);
            foBg.setVisibility(View.VISIBLE);
            invitePusa.setVisibility(View.GONE);
            AdReporter.loadImage(this,fo, item.imageId);
            AdReporter.loadImage(this,foBg, item.backgroundId);
        } else {
            fo.setVisibility(View.GONE);
            foBg.setVisibility(View.GONE);
            invitePusa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the incense visible and plays three frames of 200 ms each as one 600 ms cycle that
     * repeats, since one-shot is off.
     */
    public final void startIncense() {
        incense.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = new AnimationDrawable();

        Drawable drawable1 = getResources().getDrawable(R.drawable.pic_qingxiang1);
        Drawable drawable2 = getResources().getDrawable(R.drawable.pic_qingxiang2);
        Drawable drawable3 = getResources().getDrawable(R.drawable.pic_qingxiang3);

        animationDrawable.addFrame(drawable1, 200);
        animationDrawable.addFrame(drawable2, 200);
        animationDrawable.addFrame(drawable3, 200);
        animationDrawable.setOneShot(false);

        incense.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 is the wish screen; only result 1 shows the success toast, and other results are
        // ignored.
        if (requestCode == 1003 && resultCode == 1) {
            Toast.makeText(this, "许愿成功", Toast.LENGTH_LONG).show();
        } else if (requestCode == 1004) {
            // 1004 is the decor screen: result 2 also swaps the music, and any other result
            // refreshes only the images and the decor effect.
            if (resultCode == 2) {
                refreshDecor(true);
            } else {
                refreshDecor(false);
            }
        } else if (requestCode == 1005 && resultCode == 1) {
            // Saving the current time restarts the 30-minute window that onResume checks against
            // "sx_time", so the incense keeps burning on later visits.
            AppSettings.instance.putLong("sx_time", System.currentTimeMillis());
            startIncense();
        }
    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        // The request 1002 result is not read in onActivityResult; a new choice appears because
        // onResume reads "pusa_index" again when this page returns to the front.
        if (v == invitePusa) {
            i = new Intent();
            i.setClass(this, PusaListActivity.class);
            startActivityForResult(i, 1002);
        } else if (v == fo) {
            long enshrinedTime = AppSettings.instance.getLong("pusa_index_time");
            int selectedPusa = AppSettings.instance.getIntOrDefault("pusa_index", 0);
            // 1000 * 60 * 60 * 24 = 86,400,000 ms. For example, a figure enshrined 10 hours ago
            // gives 36,000,000 ms, which is at most that value, so only the reminder is shown and
            // the method returns.
            if (System.currentTimeMillis() - enshrinedTime <= 1000 * 60 * 60 * 24) {
                // 供奉时间未到24小时
                NormalRemindToast.startActivity(this, "如法供奉，智慧俱足；至少供奉24小时才能送圣，阿弥陀佛");
                return;
            }
            // 供奉超过24小时
            if (selectedPusa == 0) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("慈悲提示");
            builder.setMessage("已经供奉24小时了，您需要送圣吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The selection is reset before the list opens, so if the user leaves without
                    // picking, onResume shows the invite button.
                    AppSettings.instance.putInt("pusa_index", 0);
                    Intent i = new Intent();
                    i.setClass(PrayersActivity.this, PusaListActivity.class);
                    startActivityForResult(i, 1002);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.show();
        } else if (v == shangxiangBt) {
            i = new Intent();
            i.setClass(this, ShangXiangSelectActivity.class);
            startActivityForResult(i, 1005);
        } else if (v == gongdengBt) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("供灯增加福报");
            builder.setMessage("开启自性之光,增无上智慧");
            builder.setPositiveButton("供灯", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Storing the flag makes onResume relight both candles on later visits, not
                    // just now.
                    AppSettings.instance.putBoolean("gd", true);
                    startCandle(candleLeft);
                    startCandle(candleRight);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.show();
        } else if (v == xuyuanBt) {
            i = new Intent();
            i.setClass(this, XuYuanActivity.class);
            startActivityForResult(i, 1003);
        } else if (v == qifuBt) {
            i = new Intent();
            i.setClass(this, DecorActivity.class);
            // The result for 1004 is handled in onActivityResult, which calls refreshDecor to
            // apply the new choices.
            startActivityForResult(i, 1004);
        }
    }
}
