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

/**
 * Process-wide holder of one lazily created loader per remote call. Each getter reads the result
 * field that its loader fills. Data therefore lives as long as this singleton does.
 */
public class ContentManager {

    /**
     * The single instance, created on the first getInstance call.
     */
    private static volatile ContentManager instance = null;
    /**
     * setApp must provide this before the application-bound calls below send anything. Until then,
     * those methods return without doing anything and without reporting a failure.
     */
    private AppApplication app = null;

    private MenuRequest imprintRequest = null;
    private NewsRequest galleryRequest = null;
    private CardVoucherCategoryLoader settingsRequest = null;
    private PointCardsRequest aboutRequest = null;
    private VoucherRequest partnersRequest = null;
    private VoucherRedeemer eventsRequest = null;
    private RedeemStampRequest newsRequest = null;
    private HotelRecommendationCategoriesRequest hotelCategoriesRequest = null;
    private HotelRecommendationsRequest hotelRecommendationsRequest = null;
    private PoiCategoriesLoader hotelsRequest = null;
    private PoisLoader roomsRequest = null;
    private ParkingRequest extrasRequest = null;
    private LocationsRequest locationsRequest = null;
    private GalleryRequest categoriesRequest = null;
    private PointCardsLoader pointCardsLoader = null;
    private VoucherListRequest voucherListRequest = null;
    private MealCategoriesRequest fontsRequest = null;
    private MealsRequest routesRequest = null;
    private BeverageCategoriesLoader tagsRequest = null;
    private BeverageLoader videosRequest = null;
    private FileDownloader mediaRequest = null;
    private ImprintRequest imprintData = null;
    private TosLoader settingsData = null;
    private TipsAndTricksLoader galleryData = null;
    private FeedbackSubmitter favoritesData = null;
    private UserGalleryRequest detailsRequest = null;
    private UserGalleryRequest2 mapRequest = null;
    private UserGalleryLoader pointsRequest = null;
    private RegisterRequester mediaCache = null;
    private LoginRequest shareRequest = null;
    private ForgotPasswordRequest2 contactRequest = null;
    private ForgotPasswordRequest feedbackRequest = null;
    private UpdateNameRequest searchRequest = null;
    private ChangePasswordRequest filterRequest = null;
    private ChangeEmailRequest ratingRequest = null;
    private ChangeEmailRequester bookingRequest = null;
    private EmptyHolder sessionRequest = null;
    private ImageUploader pictureRequest = null;
    private EmptyPublicHolder offerRequest = null;
    private VoteImageRequest weatherRequest = null;
    private ArrayList<Comment> items = new ArrayList<>();

    private RoomListRequest routeCache = new RoomListRequest();
    private CardDetailRequest cardRequest;

    /**
     * Private so that instances come only from getInstance.
     */
    private ContentManager() {

    }

    /**
     * Null is checked both outside and inside the lock, so the lock is only taken while no
     * instance exists yet.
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
     * Later calls replace the stored application. Loaders already built keep the one they were
     * constructed with.
     */
    public void setApp(AppApplication app) {
        this.app = app;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show here.
     */
    public ArrayList<Comment> getItems() {
        return this.items;
    }

    /**
     * Stores the caller's list itself rather than a copy. Passing null would make clearItems throw
     * a NullPointerException.
     */
    public void setItems(ArrayList<Comment> items) {
        this.items = items;
    }

    /**
     * Empties the current list in place, which callers that got it from getItems also see.
     */
    public void clearItems() {
        this.items.clear();
    }

    /**
     * Each loader is created once and reused, so every later load and the matching getter share
     * one result object.
     */
    public void loadImprint(Context context) {
        if (imprintRequest == null) imprintRequest = new MenuRequest();
        this.imprintRequest.request(context);
    }

    /**
     * Creates the loader if it is absent so this never dereferences null. Before a load completes,
     * this returns whatever initial value the loader holds.
     */
    public AppConfig getContact() {
        if (imprintRequest == null) imprintRequest = new MenuRequest();
        return this.imprintRequest.menu;
    }

    public void loadPartners(Context context) {
        if (galleryRequest == null) galleryRequest = new NewsRequest();
        this.galleryRequest.request(context);
    }

    /**
     * Before the first load, this returns a fresh empty list instead of null. After that, it
     * returns the loader's own list, not a copy.
     */
    public ArrayList<Introduction> getCategories() {
        return this.galleryRequest != null ? this.galleryRequest.news : new ArrayList<Introduction>();
    }

    public void loadCategories(Context context) {
        if (settingsRequest == null) settingsRequest = new CardVoucherCategoryLoader();
        this.settingsRequest.fetch(context);
    }

    public ArrayList<Overview> getTags() {
        return this.settingsRequest != null ? this.settingsRequest.categories : new ArrayList<Overview>();
    }

    public void loadMap(Context context) {
        if (aboutRequest == null) aboutRequest = new PointCardsRequest();
        this.aboutRequest.request(context);
    }

    public ArrayList<LoyaltyCard> getRoutesList() {
        return this.aboutRequest != null ? this.aboutRequest.pointCards : new ArrayList<LoyaltyCard>();
    }

    public void loadRoutes(Context context) {
        if (partnersRequest == null) partnersRequest = new VoucherRequest();
        this.partnersRequest.requestVouchers(context);
    }

    public ArrayList<Voucher> getFonts() {
        return this.partnersRequest != null ? this.partnersRequest.vouchers : new ArrayList<Voucher>();
    }

    /**
     * Each call sends one redemption; the arguments are passed on unchecked.
     */
    public void loadEvents(Context context, String voucherId, String firstName, String lastName) {
        if (eventsRequest == null) eventsRequest = new VoucherRedeemer();
        this.eventsRequest.redeemVoucher(context, voucherId, firstName, lastName);
    }

    public void loadSettings(Context context, String stampCardId, String userId) {
        if (newsRequest == null) newsRequest = new RedeemStampRequest();
        this.newsRequest.requestRedeemStamp(context, stampCardId, userId);
    }

    public ArrayList<Group> getHotelCategories() {
        return this.hotelCategoriesRequest != null ? this.hotelCategoriesRequest.hotelRecommendationCategories : new ArrayList<Group>();
    }

    public void loadHotelCategories(Context context) {
        if (hotelCategoriesRequest == null) hotelCategoriesRequest = new HotelRecommendationCategoriesRequest();
        this.hotelCategoriesRequest.requestHotelRecommendationCategories(context);
    }

    public ArrayList<Location2> getHotelRecommendations() {
        return this.hotelRecommendationsRequest != null ? this.hotelRecommendationsRequest.hotelRecommendations : new ArrayList<Location2>();
    }

    public void loadHotelRecommendations(Context context) {
        if (hotelRecommendationsRequest == null) hotelRecommendationsRequest = new HotelRecommendationsRequest();
        this.hotelRecommendationsRequest.requestHotelRecommendations(context);
    }

    public ArrayList<Listing> getHotels() {
        return this.hotelsRequest != null ? this.hotelsRequest.categories : new ArrayList<Listing>();
    }

    public void loadHotels(Context context) {
        if (hotelsRequest == null) hotelsRequest = new PoiCategoriesLoader();
        this.hotelsRequest.requestCategories(context);
    }

    public ArrayList<Poi> getNews() {
        return this.roomsRequest != null ? this.roomsRequest.pois : new ArrayList<Poi>();
    }

    public void loadNews(Context context) {
        if (roomsRequest == null) roomsRequest = new PoisLoader();
        this.roomsRequest.requestPois(context);
    }

    public ArrayList<Store> getExtras() {
        return this.extrasRequest != null ? this.extrasRequest.parkings : new ArrayList<Store>();
    }

    public void loadExtras(Context context) {
        if (extrasRequest == null) extrasRequest = new ParkingRequest();
        this.extrasRequest.request(context);
    }

    public ArrayList<Venue> getPartners() {
        return this.locationsRequest != null ? this.locationsRequest.locations : new ArrayList<Venue>();
    }

    public void loadPartnerList(Context context) {
        if (locationsRequest == null) locationsRequest = new LocationsRequest();
        this.locationsRequest.requestLocations(context);
    }

    public ArrayList<Article> getEvents() {
        return this.categoriesRequest != null ? this.categoriesRequest.galleries : new ArrayList<Article>();
    }

    public void loadEventList(Context context) {
        if (categoriesRequest == null) categoriesRequest = new GalleryRequest();
        this.categoriesRequest.requestGalleries(context);
    }

    /**
     * Reads the list filled by loadGallery(Context, String), not by loadMediaList.
     */
    public ArrayList<LoyaltyCard> getMedia() {
        return this.pointCardsLoader != null ? this.pointCardsLoader.pointCards : new ArrayList<LoyaltyCard>();
    }

    /**
     * Fills the list returned by getVouchersByCategory.
     */
    public void loadMediaList(Context context, String categoryId) {
        if (voucherListRequest == null) voucherListRequest = new VoucherListRequest();
        this.voucherListRequest.requestVouchersByCategory(context, categoryId);
    }

    public ArrayList<Voucher> getVouchersByCategory() {
        return this.voucherListRequest != null ? this.voucherListRequest.vouchers : new ArrayList<Voucher>();
    }

    public void loadMealCategories(Context context) {
        if (fontsRequest == null) fontsRequest = new MealCategoriesRequest();
        this.fontsRequest.request(context);
    }

    public ArrayList<Catalog> getMealCategories() {
        return this.fontsRequest != null ? this.fontsRequest.mealCategories : new ArrayList<Catalog>();
    }

    public ArrayList<Meal> getRooms() {
        return this.routesRequest != null ? this.routesRequest.meals : new ArrayList<Meal>();
    }

    public void loadRooms(Context context) {
        if (routesRequest == null) routesRequest = new MealsRequest();
        this.routesRequest.request(context);
    }

    public ArrayList<Booklet> getTagList() {
        return this.tagsRequest != null ? this.tagsRequest.categories : new ArrayList<Booklet>();
    }

    public void loadTagList(Context context) {
        if (tagsRequest == null) tagsRequest = new BeverageCategoriesLoader();
        this.tagsRequest.loadBeverageCategories(context);
    }

    public ArrayList<BeverageCategory> getVideos() {
        return this.videosRequest != null ? this.videosRequest.beverages : new ArrayList<BeverageCategory>();
    }

    public void loadVideos(Context context) {
        if (videosRequest == null)videosRequest = new BeverageLoader();
        this.videosRequest.fetch(context);
    }

    /**
     * The downloader is created once; url and target are passed on unchanged.
     */
    public void loadMediaFile(Context context, String url, File target) {
        if (mediaRequest == null) {
            mediaRequest = new FileDownloader();
        }
        mediaRequest.download(context, url, target);
    }

    /**
     * Returns null, not an empty object, until a loader exists and has a result.
     */
    public Imprint getImprintData() {
        return imprintData != null ? imprintData.imprint : null;
    }

    public void loadImprintData(Context context) {
        if (imprintData == null) imprintData = new ImprintRequest();
        imprintData.requestImprint(context);
    }

    /**
     * Returns null until a loader exists and has a result.
     */
    public TermsResponse getSettingsData() {
        return settingsData != null ? settingsData.agbContent : null;
    }

    public void loadSettingsData(Context context) {
        if (settingsData == null) settingsData = new TosLoader();
        settingsData.loadTos(context);
    }

    public ArrayList<Slide> getGalleryData() {
        return galleryData != null ? galleryData.tipsAndTricks : new ArrayList<Slide>();
    }

    public void loadGalleryData(Context context) {
        if (galleryData == null) galleryData = new TipsAndTricksLoader();
        galleryData.requestTipsAndTricks(context);
    }

    /**
     * Reads from the loader built by loadPendingItems, not from favoritesData.
     */
    public ArrayList<Comment> getFavorites() {
        return pointsRequest != null ? pointsRequest.getAllGalleryImages() : new ArrayList<Comment>();
    }

    /**
     * Sends the given feedback; no getter here reads a result for it.
     */
    public void loadFavorites(Context context, String email, String subject, String text) {
        if (favoritesData == null) {
            favoritesData = new FeedbackSubmitter();
        }
        favoritesData.submitFeedback(context, email, subject, text);
    }

    /**
     * Fills the list returned by getMedia.
     */
    public void loadGallery(Context context, String categoryId) {
        if (pointCardsLoader == null) pointCardsLoader = new PointCardsLoader();
        this.pointCardsLoader.loadPointCards(context, categoryId);
    }

    public ArrayList<Comment> getGallery() {
        return detailsRequest != null ? detailsRequest.getGalleryImages() : new ArrayList<Comment>();
    }

    /**
     * Does nothing unless setApp has supplied an application; the loader is built with that
     * application on first use.
     */
    public void loadGallery() {
        if (app != null) {
            if (detailsRequest == null) {
                detailsRequest = new UserGalleryRequest(app);
            }
            detailsRequest.request();
        }
    }

    public ArrayList<Comment> getRecentItems() {
        return mapRequest != null ? mapRequest.getUserGallery() : new ArrayList<Comment>();
    }

    public void loadRecentItems() {
        if (app != null) {
            if (mapRequest == null) {
                mapRequest = new UserGalleryRequest2(app);
            }
            mapRequest.requestUserGallery();
        }
    }

    /**
     * Reads the same loader as getRecentItems, so this stays empty until loadRecentItems has run.
     */
    public ArrayList<Comment> getPendingItems() {
        return mapRequest != null ? mapRequest.getUserTopVotes() : new ArrayList<Comment>();
    }

    /**
     * The loader built here serves both getFavorites and getPendingList.
     */
    public void loadPendingItems() {
        if (app != null) {
            if (pointsRequest == null) {
                pointsRequest = new UserGalleryLoader(app);
            }
            pointsRequest.requestGallery();
        }
    }

    public ArrayList<Comment> getPendingList() {
        return this.pointsRequest != null ? this.pointsRequest.getGalleryImages() : new ArrayList<Comment>();
    }

    /**
     * Credentials are passed on unchanged. Without an application set, the call is dropped and
     * nothing reports it.
     */
    public void loadRoute(String username, String password) {
        if (app != null) {
            if (shareRequest == null) {
                shareRequest = new LoginRequest(app);
            }
            shareRequest.requestLogin(username, password);
        }
    }

    public void loadDetails(String route) {
        if (app != null) {
            if (contactRequest == null) {
                contactRequest = new ForgotPasswordRequest2(app);
            }
            contactRequest.forgotPassword(route);
        }
    }

    public void loadRatings(String email, String code, String password) {
        if (app != null) {
            if (feedbackRequest == null) {
                feedbackRequest = new ForgotPasswordRequest(app);
            }
            feedbackRequest.resetForgottenPassword(email, code, password);
        }
    }

    public void loadShare(String route) {
        if (app != null) {
            if (searchRequest == null) {
                searchRequest = new UpdateNameRequest(app);
            }
            searchRequest.updateName(route);
        }
    }

    public void loadFilter(String password) {
        if (app != null) {
            if (ratingRequest == null) {
                ratingRequest = new ChangeEmailRequest(app);
            }
            ratingRequest.requestEmailChange(password);
        }
    }

    public void loadSearch(String oldPassword, String newPassword) {
        if (app != null) {
            if (filterRequest == null) {
                filterRequest = new ChangePasswordRequest(app);
            }
            filterRequest.changePassword(oldPassword, newPassword);
        }
    }

    public void loadSession(String firstName, String lastName) {
        if (app != null) {
            if (bookingRequest == null) {
                bookingRequest = new ChangeEmailRequester(app);
            }
            bookingRequest.changeEmail(firstName, lastName);
        }
    }

    public void loadOffers(String nick, String email, String password) {
        if (app != null) {
            if (mediaCache == null) {
                mediaCache = new RegisterRequester(app);
            }
            mediaCache.register(nick, email, password);
        }
    }

    public void loadPicture(String username, File picture) {
        if (app != null) {
            if (pictureRequest == null) {
                pictureRequest = new ImageUploader(app);
            }
            pictureRequest.upload(username, picture);
        }
    }

    public void loadWeather(String username) {
        if (app != null) {
            if (weatherRequest == null) {
                weatherRequest = new VoteImageRequest(app);
            }
            weatherRequest.voteForImage(username);
        }
    }

    /**
     * Unlike most list getters here, this returns null rather than an empty list while routeCache
     * is null.
     */
    public ArrayList<Room> getRoutes() {
        return routeCache != null ? routeCache.rooms : null;
    }

    /**
     * Returns null while cardRequest is null.
     */
    public ParseState getMapData() {
        return cardRequest != null ? cardRequest.card : null;
    }

    public void loadMapData(Context context) {
        if (cardRequest == null) cardRequest = new CardDetailRequest();
        cardRequest.request(context);
    }
}
