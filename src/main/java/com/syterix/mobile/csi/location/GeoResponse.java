package com.syterix.mobile.csi.location;

/** A reverse-geocoded address. */
public class GeoResponse {
    private GeoResult result;

    public GeoResponse(GeoResult result) {
        this.result = result;
    }

    public GeoResult getResult() {
        return result;
    }

    public static class GeoResult {
        private AddressComponent addressComponent;
        private String formattedAddress;

        public GeoResult(AddressComponent addressComponent, String formattedAddress) {
            this.addressComponent = addressComponent;
            this.formattedAddress = formattedAddress;
        }

        public AddressComponent getAddressComponent() {
            return addressComponent;
        }

        public String getFormattedAddress() {
            return formattedAddress;
        }
    }

    public static class AddressComponent {
        private String country;
        private String province;
        private String city;
        private String district;
        private String street;

        public AddressComponent(String country, String province, String city, String district, String street) {
            this.country = country;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getStreet() {
            return street;
        }
    }
}
