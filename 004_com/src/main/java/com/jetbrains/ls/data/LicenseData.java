/*
 * Holds one license's fields as a mutable bean with paired getters and setters, plus a shallow
 * clone. The full constructor copies its arguments. When ProductDataProperties holds a non-null
 * state array, it also passes the value of Z.B() plus one back to Z.B(int); the ProductData
 * constructor is what sets that array. The deprecated autoProlongated field is kept equal to
 * isAutoProlongated by both the constructor and the setter.
 */
package com.jetbrains.ls.data;

import com.intellij.ide.b.Z;

import java.util.List;

public class LicenseData implements Cloneable {
  String licenseId;
  String licenseeName;
  String licenseeType;
  String assigneeName;
  String assigneeEmail;
  String licenseRestriction;
  Boolean checkConcurrentUse;
  List<ProductData> products;
  String metadata;
  String hash;
  int gracePeriodDays;
  /**
   * Mirrors isAutoProlongated and is only ever written together with it; getAutoProlongated reads
   * the other field instead.
   */
  @Deprecated
  Boolean autoProlongated;
  Boolean isAutoProlongated;
  Boolean isTrial;
  Boolean isAiAllowed;

  public LicenseData() {}

  public LicenseData(String licenseId, String licenseeName, String licenseeType, String assigneeName, String assigneeEmail,
                     String licenseRestriction, Boolean checkConcurrentUse, Boolean autoProlongated, List<ProductData> products, String hash,
                     int gracePeriodDays, String metadata, Boolean isTrial, Boolean isAIAllowed) {
    // The state is read before any field is assigned; it stays null until setState is given an
    // array, because the ProductDataProperties initializer clears it.
    int[] state = ProductDataProperties.getState();
    this.licenseId = licenseId;
    this.licenseeName = licenseeName;
    this.licenseeType = licenseeType;
    this.assigneeName = assigneeName;
    this.assigneeEmail = assigneeEmail;
    this.licenseRestriction = licenseRestriction;
    this.checkConcurrentUse = checkConcurrentUse;
    // Both auto-prolongation fields take the same argument, so either one can be read later with
    // the same result.
    this.isAutoProlongated = autoProlongated;
    this.autoProlongated = autoProlongated;
    this.products = products;
    this.metadata = metadata;
    this.hash = hash;
    this.gracePeriodDays = gracePeriodDays;
    this.isTrial = isTrial;
    this.isAiAllowed = isAIAllowed;
    if (state != null) {
      // The count is read, raised by one and written back, so if Z.B() returns 3, then Z.B(4) is
      // called.
      int count = Z.B();
      count++;
      Z.B(count);
    }
  }

  public String getLicenseId() {
    return licenseId;
  }

  public void setLicenseId(String licenseId) {
    this.licenseId = licenseId;
  }

  public String getLicenseeName() {
    return licenseeName;
  }

  public void setLicenseeName(String licenseeName) {
    this.licenseeName = licenseeName;
  }

  public String getLicenseeType() {
    return licenseeType;
  }

  public void setLicenseeType(String licenseeType) {
    this.licenseeType = licenseeType;
  }

  public String getAssigneeName() {
    return assigneeName;
  }

  public void setAssigneeName(String assigneeName) {
    this.assigneeName = assigneeName;
  }

  public String getAssigneeEmail() {
    return assigneeEmail;
  }

  public void setAssigneeEmail(String assigneeEmail) {
    this.assigneeEmail = assigneeEmail;
  }

  public String getLicenseRestriction() {
    return licenseRestriction;
  }

  public void setLicenseRestriction(String licenseRestriction) {
    this.licenseRestriction = licenseRestriction;
  }

  public Boolean getCheckConcurrentUse() {
    return checkConcurrentUse;
  }

  public void setCheckConcurrentUse(Boolean checkConcurrentUse) {
    this.checkConcurrentUse = checkConcurrentUse;
  }

  public List<ProductData> getProducts() {
    return products;
  }

  public void setProducts(List<ProductData> products) {
    this.products = products;
  }

  public String getMetadata() {
    return metadata;
  }

  public void setMetadata(String metadata) {
    this.metadata = metadata;
  }

  public String getHash() {
    return hash;
  }

  public void setHash(String hash) {
    this.hash = hash;
  }

  public int getGracePeriodDays() {
    return gracePeriodDays;
  }

  public void setGracePeriodDays(int gracePeriodDays) {
    this.gracePeriodDays = gracePeriodDays;
  }

  /**
   * Reads the non-deprecated field; setAutoProlongated writes both fields, so they agree unless
   * code in this package sets one field directly.
   */
  public Boolean getAutoProlongated() {
    return isAutoProlongated;
  }

  public void setAutoProlongated(Boolean autoProlongated) {
    isAutoProlongated = autoProlongated;
    this.autoProlongated = autoProlongated;
  }

  public Boolean getTrial() {
    return isTrial;
  }

  public void setTrial(Boolean trial) {
    isTrial = trial;
  }

  public Boolean getAiAllowed() {
    return isAiAllowed;
  }

  public void setAiAllowed(Boolean aiAllowed) {
    isAiAllowed = aiAllowed;
  }

  /**
   * Filled once by the static block below and used as the detail message of the AssertionError
   * thrown by clone.
   */
  private static final String cloneErrorMessage;

  // decodes the message used when cloning fails
  static {
    char[] chars = "".toCharArray();
    int i = 0;
    do {
      int key;
      // The key cycles through seven values by position, so index 8 uses the case 1 key and index
      // 14 the case 0 key; each char is XORed with 29 XORed with that key.
      switch (i % 7) {
        case 0:
          key = 107;
          break;
        case 1:
          key = 80;
          break;
        case 2:
          key = 66;
          break;
        case 3:
          key = 66;
          break;
        case 4:
          key = 106;
          break;
        case 5:
          key = 75;
          break;
        default:
          key = 122;
          break;
      }
      chars[i] = (char) (chars[i] ^ (29 ^ key));
      i++;
    } while (i < chars.length);
    // intern() returns the pooled instance of the decoded text, so every use refers to one shared
    // string.
    cloneErrorMessage = new String(chars).intern();
  }

  @Override
  public LicenseData clone() {
    try {
      // Object.clone copies field references, so the copy shares the products list, its
      // ProductData entries and every other referenced object with the original.
      return (LicenseData)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new AssertionError(cloneErrorMessage, e);
    }
  }
}
