/*
 * Acts as the process-wide Application object. onCreate starts the image-loading, analytics,
 * Weibo, Tencent IM and Umeng push libraries, preloads drawables and creates storage folders. The
 * same object also serves as an in-memory store that screens reach through getInstance(), holding
 * categories, shop images, the current order and an auction detail. getInstance() and getContext()
 * return null until onCreate has run. saveObject and readObject write any Serializable to a
 * private app file and read it back, and readObject deletes a file whose stored class no longer
 * matches.
 */
package com.brasaro.yufuhui.application;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.brasaro.yufuhui.R;
import com.brasaro.yufuhui.entity.CateEntity;
import com.brasaro.yufuhui.entity.EntityImgModel;
import com.brasaro.yufuhui.entity.MessegeNotifyBean;
import com.brasaro.yufuhui.entity.MicroAuctionDetailEntity;
import com.brasaro.yufuhui.entity.SelectCategory;
import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;
import com.brasaro.yufuhui.imexpandapi.tecentim.Foreground;
import com.brasaro.yufuhui.imexpandapi.tecentim.util.InitHelper;
import com.brasaro.yufuhui.net.ApiHelper;
import com.brasaro.yufuhui.net.DataUtil;
import com.brasaro.yufuhui.upgrade.UpdateApkInfo;
import com.brasaro.yufuhui.util.Constants;
import com.brasaro.yufuhui.util.CrashHandler;
import com.brasaro.yufuhui.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YiShuApp extends MultiDexApplication {

    private static final String TAG = "YiShuApp";
    public  static UpdateApkInfo mApkInfo = null;
	/**
	 * Read once in onCreate as the GrowingIO channel, so a value assigned after that has no effect
	 * on it.
	 */
	public static String channelName = "";

    private static YiShuApp instance;
	private static Context sContext;

    /**
     * Root folder on external storage. onCreate creates it, and the image disk cache lives under
     * its cache/img subfolder.
     */
    private String dir = Environment.getExternalStorageDirectory()
            .toString() + "/yishu";
    private File cacheDir;
    /**
     * Created in onCreate when missing. It is public so other code can build goods-image paths
     * from it.
     */
    public String imageDir = Environment.getExternalStorageDirectory()
            .toString() + "/yushibao/goodsimg";

    /**
     * onCreate gives each drawable bounds of (0, 0, minimum width, minimum height), so it can be
     * passed to setCompoundDrawables, which draws nothing for a drawable without bounds.
     */
    public Drawable praiseDrawable,praisedDrawable,likeDrawable,likedDrawable;

    public ArrayList<ConselorContactsBean> conselorContactsBeen;

    /**
     * The getters return these lists themselves, not copies, so a caller that changes a returned
     * list changes the shared state.
     */
    private ArrayList<EntityImgModel> storeImgModels = new ArrayList<>();
    private ArrayList<String> storePathList = new ArrayList<>();

    private EntityImgModel storeModel;

    private String storeCoverPath;
	
    public int[] categoryIds;
    public String[] categoryTitles;
    public int[] bannerTypes;
    public int[] tabTitleIds;
    public String[] tabTitles;
    public MessegeNotifyBean messegeNotifyBean;
    // 业务相关字段
    private ArrayList<HashMap<String, String>> categoryBannerMap = new ArrayList<HashMap<String, String>>();
    private ArrayList<CateEntity> messageShortcut = new ArrayList<CateEntity>();
    /**
     * Three levels of nesting. clearAllCategoryList empties this list in place, so any holder of
     * the same reference sees it empty as well.
     */
    public ArrayList<ArrayList<ArrayList<CateEntity>>> allCategoryList = new ArrayList<>();
    public List<List<CateEntity>> categoryList = new ArrayList<>();
    public List<SelectCategory> selectCategoryList = new ArrayList<>();

    public static YiShuApp getInstance() {
        return instance;
    }

	public ArrayList<HashMap<String, String>> getCategoryBannerMap() {
		return categoryBannerMap;
	}

	public void setCategoryBannerMap(ArrayList<HashMap<String, String>> map) {
		categoryBannerMap = map;
	}

	public ArrayList<CateEntity> getMessageShortcut() {
		return messageShortcut;
	}

	public void setMessageShortcut(ArrayList<CateEntity> list) {
		messageShortcut = list;
	}
	public EntityImgModel getStoreModel() {
		return storeModel;
	}

	public void setStoreModel(EntityImgModel storeModel) {
		this.storeModel = storeModel;
	}

	public String getStoreCoverPath() {
		return storeCoverPath;
	}

	public void setStoreCoverPath(String storeCoverPath) {
		this.storeCoverPath = storeCoverPath;
	}

    /**
     * Stores the caller's list itself, so a later clearAllCategoryList also empties the list that
     * was passed in here.
     */
    public void setAllCategoryList(ArrayList<ArrayList<ArrayList<CateEntity>>> allCategoryList) {
        this.allCategoryList = allCategoryList;
    }
    public void clearAllCategoryList() {
        allCategoryList.clear();
    }

	public ArrayList<String> getStorePathList() {
		return storePathList;
	}

	public void setStorePathList(ArrayList<String> storePathList) {
		this.storePathList = storePathList;
	}

	public ArrayList<EntityImgModel> getStoreImgModels() {
		return storeImgModels;
	}

	public void setStoreImgModels(ArrayList<EntityImgModel> storeImgModels) {
		this.storeImgModels = storeImgModels;
	}

    private MicroAuctionDetailEntity microAuctionDetailEntity;

	public MicroAuctionDetailEntity getMicroAuctionDetailEntity() {
		return microAuctionDetailEntity;
	}

	public void setMicroAuctionDetailEntity(MicroAuctionDetailEntity microAuctionDetailEntity) {
		this.microAuctionDetailEntity = microAuctionDetailEntity;
	}

	@Override
	public void onCreate() {
		super.onCreate();

        // Set before any library starts, so code that reaches getInstance() during the rest of
        // onCreate already gets this object.
        YiShuApp.instance = this;
        MultiDex.install(this);
        Fresco.initialize(this);
        GrowingIO.startWithConfiguration(this, new Configuration()
                .useID()                             //用来标志用户身份的字段用 用户ID
                .trackAllFragments()                 //自动采集fragment
                .setChannel(channelName));           //渠道参数

        sContext = getApplicationContext();
        // Cached here so screens can read the notification settings object through the
        // application.
        messegeNotifyBean =  MessegeNotifyBean.getInstance();

		// 微博
        WbSdk.install(this,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
		//应用程序退出到后台?
		Foreground.init(this);
        // Only the main process registers the offline-push listener and starts the Tencent IM SDK,
        // and other processes of the app skip both.
        if (MsfSdkUtils.isMainProcess(this)) {
            LogUtil.d(TAG,"-------------push here register");
            TIMOfflinePushListener listener =  new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    LogUtil.d(TAG,"-------------push here register success");
                    // Only one-to-one (C2C) conversations raise a system notification. Other
                    // conversation types are logged and get no notification.
                    if(notification.getConversationType() == TIMConversationType.C2C ){
                        notification.doNotify(getApplicationContext(), R.drawable.icon_notify_logo);
                    }
                }
            };

            TIMManager.getInstance().setOfflinePushListener(listener);   //设置离线消息监听器
            InitHelper.initTecentSDK();
        }


        praiseDrawable =getResources().getDrawable(R.drawable.icon_praise_new);
        praiseDrawable.setBounds(0, 0, praiseDrawable.getMinimumWidth(),praiseDrawable.getMinimumHeight());
        praisedDrawable =getResources().getDrawable(R.drawable.icon_praised_new);
        praisedDrawable.setBounds(0, 0, praisedDrawable.getMinimumWidth(),praisedDrawable.getMinimumHeight());

        likedDrawable =getResources().getDrawable(R.drawable.icon_weipai_like);
        likeDrawable =getResources().getDrawable(R.drawable.icon_weipai_unlike);
        likedDrawable.setBounds(0, 0, likedDrawable.getMinimumWidth(),likedDrawable.getMinimumHeight());
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(),likeDrawable.getMinimumHeight());


        // mkdirs also creates missing parents. Its result is not checked, so when external storage
        // cannot be written the folders simply stay absent.
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File imageDirs = new File(imageDir);
        if (!imageDirs.exists()) {
            imageDirs.mkdirs();
        }

        // Only builds the path. The folder itself is handed to the disk cache below.
        cacheDir = new File(dir + "/cache" + "/img");

        // The same default image shows while loading, for an empty URI and on failure.
        // resetViewBeforeLoading clears a recycled view first, so a list row does not briefly show
        // another item's picture.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_gb_default_3)
                .showImageForEmptyUri(R.drawable.icon_gb_default_3)
                .showImageOnFail(R.drawable.icon_gb_default_3).cacheInMemory(true)
                .cacheOnDisk(true).resetViewBeforeLoading(true).build();

        // Uses four download threads and a 2 MB frequency-limited memory cache that keeps one size
        // per image. Files on disk are named by MD5. LIFO order loads the most recently requested
        // images, such as rows just scrolled into view, first. Connect and read timeouts are 5 *
        // 1000 = 5000 ms and 30 * 1000 = 30000 ms.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPoolSize(4)
                .threadPriority(4)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(100)
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .defaultDisplayImageOptions(options)
                .imageDownloader(new BaseImageDownloader(getApplicationContext(),
                        5 * 1000, 30 * 1000)).writeDebugLogs().build();

        // This has to run before any screen displays an image through ImageLoader.
        ImageLoader.getInstance().init(config);

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // Umeng analytics is also told to report uncaught exceptions, alongside the app's own
        // CrashHandler.
        MobclickAgent.setCatchUncaughtExceptions(true);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);

        // Registration is asynchronous. On success the token is stored in
        // Constants.DEVICE_TOKEN_UM, and if a user is already logged in it is passed on at once
        // through UpdatePartnerEquipmentRequest. Otherwise it simply waits in the constant.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LogUtil.d(TAG, deviceToken);
                Constants.DEVICE_TOKEN_UM = deviceToken;
                if (DataUtil.isLogin()) {
                    ApiHelper.getInstance().UpdatePartnerEquipmentRequest();
                }

            }

            // A failed registration is ignored, and DEVICE_TOKEN_UM keeps whatever value it had.
            @Override
            public void onFailure(String s, String s1) {

            }
        });



    }

    /**
     * The order currently being handled, shared across screens. An empty string and -1 mean no
     * order, which are the values clearCurOrder restores.
     */
    private String curOrderSn = "";
    private int curOrderState = -1;

    public String getCurOrderSn() {
        return curOrderSn;
    }

    public void setCurOrderSn(String sn) {
        curOrderSn = sn;
    }

    public int getCurOrderState() {
        return curOrderState;
    }

    public void setCurOrderState(int state) {
        curOrderState = state;
    }

    public void clearCurOrder() {
        curOrderSn = "";
        curOrderState = -1;
    }

	/**
	 * Static so code without an Activity can get a Context. It is null before onCreate.
	 */
	public static Context getContext()
	{
		return sContext;
	}

	/**
	 * 数据写入文件
	 */
	public boolean saveObject(Serializable ser, String file) {
		boolean isSuccess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each close sits in its own try, so a null stream after a failed open, or an error
			// while closing, cannot skip the other close or change the result.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return isSuccess;
	}

	/**
	 * 数据读取
	 *
	 * @return Serializable 返回读取的对象
	 */
	public Serializable readObject(String file) {
		// The existence check means a missing cache returns null without opening a stream.
		if (!isExistDataCache(file))
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = openFileInput(file);
			ois = new ObjectInputStream(fis);
			return (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			//反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				File data = getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				// As in saveObject, each close is guarded separately, so a null stream after a
				// failed open is silently skipped.
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Resolves the name in the same files directory that openFileOutput and openFileInput use, so
	 * a name written by saveObject is found here.
	 */
	private boolean isExistDataCache(String cachefile) {
		boolean exist = false;
		File data = getFileStreamPath(cachefile);
		if (data.exists())
			exist = true;
		return exist;
	}
}
