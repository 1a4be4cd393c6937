/*
 * Gives the app one shared entry point for its server data and account actions. Each feature has a
 * loader field that stays null until its first load or action call and is then reused. Load
 * methods only start the work; the result is read later from the loader's public field through the
 * matching getter. While a loader is missing, most list getters return a new empty list, and the
 * imprint, terms and hotel amenities getters return null. The account, gallery, upload and vote
 * methods need setApp to have run first and otherwise do nothing.
 */
package at.evterel.viennavapeshow.utils.api;

import android.content.Context;

import at.evterel.viennavapeshow.AppApplication;
import at.evterel.viennavapeshow.model.Article;
import at.evterel.viennavapeshow.model.BeverageCategory;
import at.evterel.viennavapeshow.model.Booklet;
import at.evterel.viennavapeshow.model.Catalog;
import at.evterel.viennavapeshow.model.Comment;
import at.evterel.viennavapeshow.model.Group;
import at.evterel.viennavapeshow.model.Imprint;
import at.evterel.viennavapeshow.model.Introduction;
import at.evterel.viennavapeshow.model.Listing;
import at.evterel.viennavapeshow.model.Location2;
import at.evterel.viennavapeshow.model.LoyaltyCard;
import at.evterel.viennavapeshow.model.Meal;
import at.evterel.viennavapeshow.model.AppConfig;
import at.evterel.viennavapeshow.model.Overview;
import at.evterel.viennavapeshow.model.ParseState;
import at.evterel.viennavapeshow.model.Poi;
import at.evterel.viennavapeshow.model.Room;
import at.evterel.viennavapeshow.model.Slide;
import at.evterel.viennavapeshow.model.Store;
import at.evterel.viennavapeshow.model.TermsResponse;
import at.evterel.viennavapeshow.model.Venue;
import at.evterel.viennavapeshow.model.Voucher;

import java.io.File;
import java.util.ArrayList;

public class ContentManager {

    /**
     * Marked volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * built object, not one still being constructed.
     */
    private static volatile ContentManager instance = null;
    /**
     * Set only through setApp. Every method that builds its loader from this value checks it for
     * null first and returns quietly while it is unset.
     */
    private AppApplication app = null;

    /**
     * Each loader below is built once and reused by later calls. In the request classes shown
     * here, the constructor registers the object with ApiClient under its own random key, so reuse
     * keeps that to one registration per kind of data.
     */
    private MenuRequest menuRequest = null;
    private NewsRequest newsRequest = null;
    private CardVoucherCategoryLoader cardVoucherCategoryLoader = null;
    private PointCardsRequest pointCardsRequest = null;
    private VoucherRequest voucherRequest = null;
    private VoucherRedeemer voucherRedeemer = null;
    private RedeemStampRequest redeemStampRequest = null;
    private HotelRecommendationCategoriesRequest hotelCategoriesRequest = null;
    private HotelRecommendationsRequest hotelRecommendationsRequest = null;
    private PoiCategoriesLoader poiCategoriesLoader = null;
    private PoisLoader poisLoader = null;
    private ParkingRequest parkingRequest = null;
    private LocationsRequest locationsRequest = null;
    private GalleryRequest galleryRequest = null;
    private PointCardsLoader pointCardsLoader = null;
    private VoucherListRequest voucherListRequest = null;
    private MealCategoriesRequest mealCategoriesRequest = null;
    private MealsRequest mealsRequest = null;
    private BeverageCategoriesLoader beverageCategoriesLoader = null;
    private BeverageLoader beverageLoader = null;
    private FileDownloader fileDownloader = null;
    private ImprintRequest imprintRequest = null;
    private TosLoader tosLoader = null;
    private TipsAndTricksLoader tipsAndTricksLoader = null;
    private FeedbackSubmitter feedbackSubmitter = null;
    private UserGalleryRequest ownGalleryRequest = null;
    private UserGalleryRequest2 modOfTheYearGalleryRequest = null;
    private UserGalleryLoader liquidOfTheYearGalleryLoader = null;
    private RegisterRequester registerRequester = null;
    private LoginRequest loginRequest = null;
    private ForgotPasswordRequest2 forgotPasswordRequest = null;
    private ForgotPasswordRequest resetPasswordRequest = null;
    private UpdateNameRequest updateNameRequest = null;
    private ChangePasswordRequest changePasswordRequest = null;
    private ChangeEmailRequest changeEmailRequest = null;
    private ChangeEmailRequester changeEmailRequester = null;
    private EmptyHolder emptyHolder = null;
    private ImageUploader imageUploader = null;
    private EmptyPublicHolder emptyPublicHolder = null;
    private VoteImageRequest voteImageRequest = null;
    /**
     * Shared by every caller of the singleton. getItems hands out the live list, so clearItems
     * also empties a list a caller is still holding. setItems swaps the reference, and lists
     * handed out earlier keep their contents.
     */
    private ArrayList<Comment> items = new ArrayList<>();

    /**
     * Built together with the manager instead of on first use like the loaders above.
     */
    private RoomListRequest roomListRequest = new RoomListRequest();
    /**
     * Stays null until loadHotelAmenities first runs.
     */
    private CardDetailRequest hotelAmenitiesRequest;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ContentManager() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from creating two managers.
     */
    public static ContentManager getInstance() {
        if (instance == null) {
            synchronized (ContentManager.class) {
                if (instance == null) {
                    instance = new ContentManager();
                }
            }
        }
        return instance;
    }

    /**
     * Call this before any account, gallery, upload or vote method. A loader is given this value
     * only when it is first built, so a later call does not reach loaders that already exist.
     */
    public void setApp(AppApplication app) {
        this.app = app;
    }

    public ArrayList<Comment> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<Comment> items) {
        this.items = items;
    }

    public void clearItems() {
        this.items.clear();
    }

    /**
     * Only starts the request. Read the result through getMenu after the loader has finished.
     */
    public void loadMenu(Context context) {
        if (menuRequest == null) menuRequest = new MenuRequest();
        this.menuRequest.request(context);
    }

    /**
     * Unlike the other getters, this builds the loader when it is missing instead of returning a
     * default. Before loadMenu it returns whatever a fresh MenuRequest holds in menu.
     */
    public AppConfig getMenu() {
        if (menuRequest == null) menuRequest = new MenuRequest();
        return this.menuRequest.menu;
    }

    public void loadNews(Context context) {
        if (newsRequest == null) newsRequest = new NewsRequest();
        this.newsRequest.request(context);
    }

    /**
     * Returns the loader's own list, not a copy. Before loadNews the fallback is a new list that
     * is never stored, so anything added to it is lost.
     */
    public ArrayList<Introduction> getNews() {
        return this.newsRequest != null ? this.newsRequest.news : new ArrayList<Introduction>();
    }

    /**
     * This loader is started with fetch, not request. Its result is read through
     * getCardVoucherCategories.
     */
    public void loadCardVoucherCategories(Context context) {
        if (cardVoucherCategoryLoader == null) cardVoucherCategoryLoader = new CardVoucherCategoryLoader();
        this.cardVoucherCategoryLoader.fetch(context);
    }

    public ArrayList<Overview> getCardVoucherCategories() {
        return this.cardVoucherCategoryLoader != null ? this.cardVoucherCategoryLoader.categories : new ArrayList<Overview>();
    }

    public void loadPointCards(Context context) {
        if (pointCardsRequest == null) pointCardsRequest = new PointCardsRequest();
        this.pointCardsRequest.request(context);
    }

    public ArrayList<LoyaltyCard> getPointCards() {
        return this.pointCardsRequest != null ? this.pointCardsRequest.pointCards : new ArrayList<LoyaltyCard>();
    }

    /**
     * The list filled here is separate from the one loadVouchersByCategory fills, so the two loads
     * never overwrite each other.
     */
    public void loadVouchers(Context context) {
        if (voucherRequest == null) voucherRequest = new VoucherRequest();
        this.voucherRequest.requestVouchers(context);
    }

    public ArrayList<Voucher> getVouchers() {
        return this.voucherRequest != null ? this.voucherRequest.vouchers : new ArrayList<Voucher>();
    }

    /**
     * Needs only a Context, not app, so it works before setApp has run. All four arguments go to
     * the redeemer unchanged.
     */
    public void redeemVoucher(Context context, String voucherId, String qrCode, String type) {
        if (voucherRedeemer == null) voucherRedeemer = new VoucherRedeemer();
        this.voucherRedeemer.redeemVoucher(context, voucherId, qrCode, type);
    }

    /**
     * Like redeemVoucher, this works without setApp. The point card id and scanned code are
     * forwarded unchanged.
     */
    public void redeemStamp(Context context, String pointCardId, String qrCode) {
        if (redeemStampRequest == null) redeemStampRequest = new RedeemStampRequest();
        this.redeemStampRequest.requestRedeemStamp(context, pointCardId, qrCode);
    }

    /**
     * Empty until loadHotelCategories has built its loader. The shown parse thread then replaces
     * the list on every parse.
     */
    public ArrayList<Group> getHotelCategories() {
        return this.hotelCategoriesRequest != null ? this.hotelCategoriesRequest.hotelRecommendationCategories : new ArrayList<Group>();
    }

    public void loadHotelCategories(Context context) {
        if (hotelCategoriesRequest == null) hotelCategoriesRequest = new HotelRecommendationCategoriesRequest();
        this.hotelCategoriesRequest.requestHotelRecommendationCategories(context);
    }

    /**
     * In the shown parse thread, this list is replaced only after a parse that succeeds, so a
     * failed reload keeps the previous recommendations.
     */
    public ArrayList<Location2> getHotelRecommendations() {
        return this.hotelRecommendationsRequest != null ? this.hotelRecommendationsRequest.hotelRecommendations : new ArrayList<Location2>();
    }

    public void loadHotelRecommendations(Context context) {
        if (hotelRecommendationsRequest == null) hotelRecommendationsRequest = new HotelRecommendationsRequest();
        this.hotelRecommendationsRequest.requestHotelRecommendations(context);
    }

    public ArrayList<Listing> getPoiCategories() {
        return this.poiCategoriesLoader != null ? this.poiCategoriesLoader.categories : new ArrayList<Listing>();
    }

    public void loadPoiCategories(Context context) {
        if (poiCategoriesLoader == null) poiCategoriesLoader = new PoiCategoriesLoader();
        this.poiCategoriesLoader.requestCategories(context);
    }

    public ArrayList<Poi> getPois() {
        return this.poisLoader != null ? this.poisLoader.pois : new ArrayList<Poi>();
    }

    public void loadPois(Context context) {
        if (poisLoader == null) poisLoader = new PoisLoader();
        this.poisLoader.requestPois(context);
    }

    /**
     * Parking data comes back as Store objects.
     */
    public ArrayList<Store> getParkings() {
        return this.parkingRequest != null ? this.parkingRequest.parkings : new ArrayList<Store>();
    }

    public void loadParkings(Context context) {
        if (parkingRequest == null) parkingRequest = new ParkingRequest();
        this.parkingRequest.request(context);
    }

    public ArrayList<Venue> getLocations() {
        return this.locationsRequest != null ? this.locationsRequest.locations : new ArrayList<Venue>();
    }

    public void loadLocations(Context context) {
        if (locationsRequest == null) locationsRequest = new LocationsRequest();
        this.locationsRequest.requestLocations(context);
    }

    /**
     * The shown gallery parse thread publishes its new list before it fills it, so a read made
     * during a reload can be empty or incomplete.
     */
    public ArrayList<Article> getGalleries() {
        return this.galleryRequest != null ? this.galleryRequest.galleries : new ArrayList<Article>();
    }

    public void loadGalleries(Context context) {
        if (galleryRequest == null) galleryRequest = new GalleryRequest();
        this.galleryRequest.requestGalleries(context);
    }

    /**
     * Reads the list filled by loadPointCardsByCategory.
     */
    public ArrayList<LoyaltyCard> getPointCardsByCategory() {
        return this.pointCardsLoader != null ? this.pointCardsLoader.pointCards : new ArrayList<LoyaltyCard>();
    }

    /**
     * Replaces the list returned by getVouchersByCategory.
     */
    public void loadVouchersByCategory(Context context, String categoryId) {
        if (voucherListRequest == null) voucherListRequest = new VoucherListRequest();
        this.voucherListRequest.requestVouchersByCategory(context, categoryId);
    }

    public ArrayList<Voucher> getVouchersByCategory() {
        return this.voucherListRequest != null ? this.voucherListRequest.vouchers : new ArrayList<Voucher>();
    }

    public void loadMealCategories(Context context) {
        if (mealCategoriesRequest == null) mealCategoriesRequest = new MealCategoriesRequest();
        this.mealCategoriesRequest.request(context);
    }

    public ArrayList<Catalog> getMealCategories() {
        return this.mealCategoriesRequest != null ? this.mealCategoriesRequest.mealCategories : new ArrayList<Catalog>();
    }

    public ArrayList<Meal> getMeals() {
        return this.mealsRequest != null ? this.mealsRequest.meals : new ArrayList<Meal>();
    }

    public void loadMeals(Context context) {
        if (mealsRequest == null) mealsRequest = new MealsRequest();
        this.mealsRequest.request(context);
    }

    public ArrayList<Booklet> getBeverageCategories() {
        return this.beverageCategoriesLoader != null ? this.beverageCategoriesLoader.categories : new ArrayList<Booklet>();
    }

    public void loadBeverageCategories(Context context) {
        if (beverageCategoriesLoader == null) beverageCategoriesLoader = new BeverageCategoriesLoader();
        this.beverageCategoriesLoader.loadBeverageCategories(context);
    }

    public ArrayList<BeverageCategory> getBeverages() {
        return this.beverageLoader != null ? this.beverageLoader.beverages : new ArrayList<BeverageCategory>();
    }

    /**
     * One BeverageLoader serves every beverage load. The beverage categories have a separate
     * loader.
     */
    public void loadBeverages(Context context) {
        if (beverageLoader == null)beverageLoader = new BeverageLoader();
        this.beverageLoader.fetch(context);
    }

    /**
     * A single downloader is reused for every url and target pair. Each call passes its own
     * destination file.
     */
    public void loadMediaFile(Context context, String url, File target) {
        if (fileDownloader == null) {
            fileDownloader = new FileDownloader();
        }
        fileDownloader.download(context, url, target);
    }

    /**
     * Null until loadImprintData. The shown parse thread stores the imprint before it checks its
     * error, so a non-null value does not by itself mean a successful load.
     */
    public Imprint getImprintData() {
        return imprintRequest != null ? imprintRequest.imprint : null;
    }

    public void loadImprintData(Context context) {
        if (imprintRequest == null) imprintRequest = new ImprintRequest();
        imprintRequest.requestImprint(context);
    }

    /**
     * Null until loadTerms has built the loader.
     */
    public TermsResponse getTerms() {
        return tosLoader != null ? tosLoader.agbContent : null;
    }

    public void loadTerms(Context context) {
        if (tosLoader == null) tosLoader = new TosLoader();
        tosLoader.loadTos(context);
    }

    public ArrayList<Slide> getTipsAndTricks() {
        return tipsAndTricksLoader != null ? tipsAndTricksLoader.tipsAndTricks : new ArrayList<Slide>();
    }

    public void loadTipsAndTricks(Context context) {
        if (tipsAndTricksLoader == null) tipsAndTricksLoader = new TipsAndTricksLoader();
        tipsAndTricksLoader.requestTipsAndTricks(context);
    }

    /**
     * Reads from the loader built by loadLiquidOfTheYearGallery.
     */
    public ArrayList<Comment> getAllLiquidOfTheYearImages() {
        return liquidOfTheYearGalleryLoader != null ? liquidOfTheYearGalleryLoader.getAllGalleryImages() : new ArrayList<Comment>();
    }

    /**
     * Needs only a Context, so feedback can be sent before setApp has run.
     */
    public void submitFeedback(Context context, String name, String email, String message) {
        if (feedbackSubmitter == null) {
            feedbackSubmitter = new FeedbackSubmitter();
        }
        feedbackSubmitter.submitFeedback(context, name, email, message);
    }

    /**
     * Replaces the list returned by getPointCardsByCategory.
     */
    public void loadPointCardsByCategory(Context context, String categoryId) {
        if (pointCardsLoader == null) pointCardsLoader = new PointCardsLoader();
        this.pointCardsLoader.loadPointCards(context, categoryId);
    }

    /**
     * Empty until loadOwnGallery has run with app set.
     */
    public ArrayList<Comment> getOwnGallery() {
        return ownGalleryRequest != null ? ownGalleryRequest.getGalleryImages() : new ArrayList<Comment>();
    }

    /**
     * Does nothing while app is null. No request is made and no error is raised, so a caller
     * waiting for a result gets nothing.
     */
    public void loadOwnGallery() {
        if (app != null) {
            if (ownGalleryRequest == null) {
                ownGalleryRequest = new UserGalleryRequest(app);
            }
            ownGalleryRequest.request();
        }
    }

    /**
     * Shares its loader with getModOfTheYearTopVotes. The images come from getUserGallery.
     */
    public ArrayList<Comment> getModOfTheYearImages() {
        return modOfTheYearGalleryRequest != null ? modOfTheYearGalleryRequest.getUserGallery() : new ArrayList<Comment>();
    }

    public void loadModOfTheYearGallery() {
        if (app != null) {
            if (modOfTheYearGalleryRequest == null) {
                modOfTheYearGalleryRequest = new UserGalleryRequest2(app);
            }
            modOfTheYearGalleryRequest.requestUserGallery();
        }
    }

    /**
     * Reads the same loader as getModOfTheYearImages, so this stays empty until loadModOfTheYearGallery has run.
     */
    public ArrayList<Comment> getModOfTheYearTopVotes() {
        return modOfTheYearGalleryRequest != null ? modOfTheYearGalleryRequest.getUserTopVotes() : new ArrayList<Comment>();
    }

    /**
     * The loader built here serves both getAllLiquidOfTheYearImages and getLiquidOfTheYearImages.
     */
    public void loadLiquidOfTheYearGallery() {
        if (app != null) {
            if (liquidOfTheYearGalleryLoader == null) {
                liquidOfTheYearGalleryLoader = new UserGalleryLoader(app);
            }
            liquidOfTheYearGalleryLoader.requestGallery();
        }
    }

    /**
     * Uses getGalleryImages, while getAllLiquidOfTheYearImages uses getAllGalleryImages on the
     * same loader.
     */
    public ArrayList<Comment> getLiquidOfTheYearImages() {
        return this.liquidOfTheYearGalleryLoader != null ? this.liquidOfTheYearGalleryLoader.getGalleryImages() : new ArrayList<Comment>();
    }

    /**
     * Skipped without any signal while app is null. The same holds for each account method below.
     */
    public void login(String email, String password) {
        if (app != null) {
            if (loginRequest == null) {
                loginRequest = new LoginRequest(app);
            }
            loginRequest.requestLogin(email, password);
        }
    }

    /**
     * Uses a loader separate from the one resetForgottenPassword builds, although both deal with
     * forgotten passwords.
     */
    public void forgotPassword(String email) {
        if (app != null) {
            if (forgotPasswordRequest == null) {
                forgotPasswordRequest = new ForgotPasswordRequest2(app);
            }
            forgotPasswordRequest.forgotPassword(email);
        }
    }

    /**
     * Takes the token, the email and the new password, and forwards all three unchanged.
     */
    public void resetForgottenPassword(String token, String email, String newPassword) {
        if (app != null) {
            if (resetPasswordRequest == null) {
                resetPasswordRequest = new ForgotPasswordRequest(app);
            }
            resetPasswordRequest.resetForgottenPassword(token, email, newPassword);
        }
    }

    public void updateName(String name) {
        if (app != null) {
            if (updateNameRequest == null) {
                updateNameRequest = new UpdateNameRequest(app);
            }
            updateNameRequest.updateName(name);
        }
    }

    /**
     * Takes only the new address. changeEmail, which takes a token as well, has a loader of its
     * own.
     */
    public void requestEmailChange(String email) {
        if (app != null) {
            if (changeEmailRequest == null) {
                changeEmailRequest = new ChangeEmailRequest(app);
            }
            changeEmailRequest.requestEmailChange(email);
        }
    }

    public void changePassword(String oldPassword, String newPassword) {
        if (app != null) {
            if (changePasswordRequest == null) {
                changePasswordRequest = new ChangePasswordRequest(app);
            }
            changePasswordRequest.changePassword(oldPassword, newPassword);
        }
    }

    /**
     * Uses a separate ChangeEmailRequester, so the token step does not share state with
     * requestEmailChange.
     */
    public void changeEmail(String token, String email) {
        if (app != null) {
            if (changeEmailRequester == null) {
                changeEmailRequester = new ChangeEmailRequester(app);
            }
            changeEmailRequester.changeEmail(token, email);
        }
    }

    public void register(String name, String email, String password) {
        if (app != null) {
            if (registerRequester == null) {
                registerRequester = new RegisterRequester(app);
            }
            registerRequester.register(name, email, password);
        }
    }

    /**
     * The upload type and the file are forwarded unchanged. Nothing here checks that the file
     * exists.
     */
    public void uploadImage(String uploadType, File picture) {
        if (app != null) {
            if (imageUploader == null) {
                imageUploader = new ImageUploader(app);
            }
            imageUploader.upload(uploadType, picture);
        }
    }

    /**
     * Forwards only the image id. The loader is built from app.
     */
    public void voteForImage(String imageId) {
        if (app != null) {
            if (voteImageRequest == null) {
                voteImageRequest = new VoteImageRequest(app);
            }
            voteImageRequest.voteForImage(imageId);
        }
    }

    /**
     * Unlike most list getters here, this returns null rather than an empty list while roomListRequest
     * is null.
     */
    public ArrayList<Room> getRooms() {
        return roomListRequest != null ? roomListRequest.rooms : null;
    }

    /**
     * Returns null while hotelAmenitiesRequest is null.
     */
    public ParseState getHotelAmenities() {
        return hotelAmenitiesRequest != null ? hotelAmenitiesRequest.card : null;
    }

    /**
     * Builds the CardDetailRequest on first use. After that, getHotelAmenities reads its card
     * field.
     */
    public void loadHotelAmenities(Context context) {
        if (hotelAmenitiesRequest == null) hotelAmenitiesRequest = new CardDetailRequest();
        hotelAmenitiesRequest.request(context);
    }
}
