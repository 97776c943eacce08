package com.pribelio.vidconvert.dualvideo.cutvideo.Ads.rest.model;

import java.util.List;

/**
 * The house-ad server's answer: the apps it advertises and its image banners.
 */
public class AdsResponse {
    private List<AdItem> ads;
    private List<AdBanner> banners;

    public List<AdItem> getAds() {
        return ads;
    }

    public List<AdBanner> getBanners() {
        return banners;
    }

    /** One advertised app; icon and banner are paths on the ad server. */
    public static class AdItem {
        private String appName;
        private String icon;
        private String banner;
        private String rating;
        private String installs;
        private String description;
        private String url;
        private String packageName;

        public String getAppName() {
            return appName;
        }

        public String getIcon() {
            return icon;
        }

        public String getBanner() {
            return banner;
        }

        public String getRating() {
            return rating;
        }

        public String getInstalls() {
            return installs;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    /** An image banner (a path on the ad server) and the link it opens. */
    public static class AdBanner {
        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
