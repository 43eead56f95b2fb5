/*
 * Mutable holder of applicant profile strings, each reachable through a public field or a
 * getter/setter pair, all null after the empty constructor. Fifteen of the sixteen fields are also
 * read by alias getters over the same storage, so setting a profile field changes what its alias
 * returns; gender has no alias. No method checks or formats a value, and dob and pincode stay
 * plain strings.
 */
package maha;

public class ApplicantDetails {
    /**
     * Every field is public and non-final, so callers can skip the setters; nothing trims, checks
     * or copies what is stored.
     */
    public String name, address, phone, email, city, state, pincode, country, fatherName, motherName, dob, occupation, nominee, remarks, reference, gender;

    /**
     * Fields are filled one by one after construction, so any field left unset reads back null
     * through both its getter and its alias.
     */
    public ApplicantDetails() {}

    /**
     * gender is the only field that no alias getter below reads.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    public String getPincode() {
        return pincode;
    }
    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public String getFatherName() {
        return fatherName;
    }
    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }
    public String getMotherName() {
        return motherName;
    }
    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }
    public String getDob() {
        return dob;
    }
    public void setDob(String dob) {
        this.dob = dob;
    }
    public String getOccupation() {
        return occupation;
    }
    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
    public String getNominee() {
        return nominee;
    }
    public void setNominee(String nominee) {
        this.nominee = nominee;
    }
    public String getRemarks() {
        return remarks;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public String getReference() {
        return reference;
    }
    public void setReference(String reference) {
        this.reference = reference;
    }
    /**
     * The RD-service PID result uses the same fields under its own names (the pairing the Aadhaar
     * Pay screen reads): errCode=name, errInfo=address, dpId=city, rdsId=country, rdsVer=fatherName,
     * mi=pincode, mc=state, dc=email, deviceSn=motherName, ts=occupation, sysId=dob, hmac=nominee,
     * skey=reference, ci=remarks, fingerData=phone.
     */
    public String getErrCode() { return name; }
    /**
     * Aliases share storage with the profile getters: after setAddress("x"), getErrInfo() also
     * returns "x", so one instance cannot hold both meanings at once.
     */
    public String getErrInfo() { return address; }
    public String getDpId() { return city; }
    public String getRdsId() { return country; }
    public String getRdsVer() { return fatherName; }
    public String getMi() { return pincode; }
    public String getMc() { return state; }
    public String getDc() { return email; }
    public String getDeviceSn() { return motherName; }
    public String getTs() { return occupation; }
    public String getSysId() { return dob; }
    public String getHmac() { return nominee; }
    public String getSkey() { return reference; }
    public String getCi() { return remarks; }
    /**
     * Like every alias this only reads; the value must be written through the matching profile
     * setter, here setPhone.
     */
    public String getFingerData() { return phone; }
}
