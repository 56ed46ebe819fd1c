package com.dranora.installer.utils;

 /**
 *
 * <p>Title: VersionIndentification</p>
 * <p>Description: This class implements methods for version identifications.</p>
 * The version string is in this format:
 *    'version'[_TYPE][-D|-S]
 * The TYPE field identifies the build type, for example DEM. If no
 * type is specified, then the build type is STD.
 * A -D suffix indicates a demo build, as does the DEM build type.
 * A -S suffix indicates a server build.
 * The 'version' field is in this format:
 *    Major.Minor[.Patch][RR[N]]
 * where 'RR' is a Release Specifier string (described below) and
 * 'N' is the number which follows the release specifier string.
 * The Release Specifier allows for intermediate releases and the
 * following list of legitimate strings:
 *  d, i  Internal
 *  a     Alpha
 *  b     Beta
 *  fc    Final Candidate
 *  (omitted) released version
 * Release Specifiers in the strings are lowercase
 */

public class VersionIndentification {
    //Fields parsed from the version string
    private Integer mMajor = new Integer(0);
    private Integer mMinor = new Integer(0);
    private Integer mPatch = new Integer(0);
    /**
     * With no release specifier, the version counts as a final release.
     */
    private Integer mReleaseType = new Integer(FINAL);
    private Integer mTypeVersion = new Integer(0);
    //the build type, such as STD or DEM
    private String mBuildType = "";
    private boolean mIsDemo = false;
    private boolean mIsServer = false;

    /**
    * Parse a version string in the form of
    * 'Major.Minor[.Patch][RR[N]][_TYPE][-D|-S]'
    * N identifies the version number of the current phase of development, i.e. a2, b1
    * fc1 indicates the first candidate for release, released versions have no N
    * Examples: "2.1.2"      - ver 2.1.2      - final release
    *           "3.2.1a1"    - ver 3.2.1      - alpha 1
    *           "1.4.4fc1"   - ver 1.4.4      - final candidate 1
    *           "4.1.1b2"    - ver 4.1.1      - beta 2
    *           "4.0.0_DEM"  - ver 4.0.0      - final release, DEM(demo)
    */
    public VersionIndentification(String versionNum) {
        String version = versionNum;
        // Positions of the first "_", " " and "-" in the whole string. -1 means the character is
        // absent.
        int prefixUnder = version.indexOf("_");
        int prefixBlank = version.indexOf(" ");
        int prefixDemo = version.indexOf("-");
        
        // setup BuildType
        if(prefixUnder != -1) {     // the build type follows the "_"
            // "_" takes precedence over a blank as the build type separator.
            versionNum = version.substring(0,prefixUnder);
            if(prefixDemo != -1)
               mBuildType = version.substring(prefixUnder+1, prefixDemo);
            else
               mBuildType = version.substring(prefixUnder+1);
        }
        else if(prefixBlank != -1) {
            versionNum = version.substring(0,prefixBlank);
            if(prefixDemo != -1)
               mBuildType = version.substring(prefixBlank+1, prefixDemo);
            else
               mBuildType = version.substring(prefixBlank+1);
        }
        else {        // mBuildType is "standard"
            versionNum = prefixDemo != -1 ? version.substring(0,prefixDemo) : version;
            mBuildType = "STD";
        }   
        
        // Only the text after the first "-" is checked, and it must equal "S" or "D" exactly.
        if(version.substring(prefixDemo+1).equals("S"))
           mIsServer = true;
       
        // A build is a demo either by the "-D" suffix or by the DEM build type.
        if(version.substring(prefixDemo+1).equals("D"))
           mIsDemo = true;
       else if(mBuildType.equals("DEM"))      // the DEM build type also marks a demo
           mIsDemo = true;
       
       // The specifier is searched only in the version part and tested in the order a, b, fc, d,
       // i. The first one found wins.
       int prefixAlpha = versionNum.indexOf("a");
       int prefixBeta = versionNum.indexOf("b");
       int prefixFinalCandidate = versionNum.indexOf("fc");
       int prefixDevelopment = versionNum.indexOf("d");
       int prefixInternal = versionNum.indexOf("i");
       int versionEnd = versionNum.length(); // shouldn't go past the end length

        if(prefixAlpha != -1) {
            mReleaseType = new Integer(ALPHA);
            // Everything after the specifier must be digits. For example, "3.2.1a1" gives ALPHA,
            // type version 1 and "3.2.1". No digits throws NumberFormatException.
            mTypeVersion = new Integer(
              versionNum.substring(prefixAlpha+1, versionEnd));
            versionNum = versionNum.substring(0,prefixAlpha);
        }
        else if(prefixBeta != -1) {
            mReleaseType = new Integer(BETA);
            mTypeVersion = new Integer(
              versionNum.substring(prefixBeta+1, versionEnd));
            versionNum = versionNum.substring(0,prefixBeta);
        }
        else if(prefixFinalCandidate != -1) {
            mReleaseType = new Integer(FINALCANDIDATE);
            mTypeVersion = new Integer(
              versionNum.substring(prefixFinalCandidate+2,versionEnd));
            versionNum = versionNum.substring(0,prefixFinalCandidate);
        }
        else if(prefixDevelopment != -1) {
            mReleaseType = new Integer(INTERNAL);
            mTypeVersion = new Integer(
              versionNum.substring(prefixDevelopment+1, versionEnd));
            versionNum = versionNum.substring(0,prefixDevelopment);
        }
        else if(prefixInternal != -1) {
            mReleaseType = new Integer(INTERNAL);
            mTypeVersion = new Integer(
              versionNum.substring(prefixInternal+1, versionEnd));
            versionNum = versionNum.substring(0,prefixInternal);
        }
        
       // For example, "2.1.2" gives major 2 and leaves "1.2".
       int prefixDot = versionNum.indexOf(".");
       versionEnd = versionNum.length(); // shouldn't assume patch length
        if(prefixDot != -1) {
            mMajor = new Integer(versionNum.substring(0,prefixDot));
            versionNum = versionNum.substring(prefixDot+1,versionEnd);
        }

        prefixDot = versionNum.indexOf(".");
        versionEnd = versionNum.length(); // shouldn't assume patch length
        if(prefixDot != -1) {
            mMinor = new Integer(versionNum.substring(0,prefixDot));
            versionNum = versionNum.substring(prefixDot+1,versionEnd);

            prefixDot = versionNum.indexOf(".");
            versionEnd = versionNum.length(); // shouldn't assume patch length
            if(prefixDot != -1) {
                mMinor = new Integer(versionNum.substring(0,prefixDot));
                versionNum = versionNum.substring(prefixDot+1,versionEnd);
            }
            else {
                // For example, "1.2" gives minor 1 and patch 2.
                mPatch = new Integer(versionNum);
            }
        }
        else if(versionNum.length() > 0) {
            // With no dot left, the remaining number is the minor. "2.1" gives 2.1.0, and "4"
            // gives 0.4.0. An empty version stays 0.0.0.
            mMinor = new Integer(versionNum);
        }
    }

    /**
     * For example, "3.2.1a1" prints as "3.2.1 alpha 1_STD".
     */
    public String toString() {
        String extention = "";
        if(mBuildType != "")
          extention = "_" + getBuildType();
       // "-D" is added only when the demo flag did not come from the DEM build type.
       if (mIsDemo && ! mBuildType.equals("DEM"))
          extention = extention + "-D"; 

        return getVersionNumber() + extention;
    }

    /**
    * @return the version number as a string
    */
    public String getVersionNumber() {
        return getMajor() + "." + getMinor() + "." + getPatch() + " "
          + getReleaseTypeString() + " "
          + getTypeVersionString();
    }

    /**
    * @return the major version number as a string
    */
    public String getMajorString() {
        return mMajor.toString();
    }

    /**
    * @return the major version number
    */
    public Integer getMajor() {
        return mMajor;
    }

    /**
    * @return the minor version number as a string
    */
    public String getMinorString() {
        return mMinor.toString();
    }

    /**
    * @return the minor version number
    */
    public Integer getMinor() {
        return mMinor;
    }

    /**
    * @return the patch version number as a string
    */
    public String getPatchString() {
        return mPatch.toString();
    }

    /**
    * @return the patch version number
    */
    public Integer getPatch() {
        return mPatch;
    }

    /**
    * @return the release type as a string
    *  "" for final, "alpha" for alpha, "beta" for beta, etc.
    */
    public String getReleaseTypeString() {
        // FINAL, like any value not listed, gives an empty string.
        switch (mReleaseType.intValue()) {
            case INTERNAL:{
                return INTERNAL_NAME;
            }
            case ALPHA:{
                return ALPHA_NAME;
            }
            case BETA:{
                return BETA_NAME;
            }
            case FINALCANDIDATE:{
                return FINALCANDIDATE_NAME;
            }
            default:{
                return "";
            }
        }
    }

    /**
    * @return the release type constant
    */
    public Integer getReleaseType() {
        return mReleaseType;
    }

    /**
    * @return the (Alpha, Beta, release) version number as a string
    */
    public String getTypeVersionString() {
        return mTypeVersion.toString();
    }

    /**
    * @return the (Alpha, Beta, release) version number
    */
    public Integer getTypeVersion() {
        return mTypeVersion;
    }

    /**
    * @return the BuildType
    */
    public String getBuildType() {
        return mBuildType;
    }

    /**
     * @return true if this object represents an internal build
     */
    public boolean isInternal() {
        return mReleaseType.intValue() == INTERNAL;
    }
    
    /**
    * @return true if this object represents an alpha build
    */
    public boolean isAlpha() {
        return mReleaseType.intValue() == ALPHA;
    }

    /**
    * @return true if this object represents a beta build
    */
    public boolean isBeta() {
        return mReleaseType.intValue() == BETA;
    }

    /**
    * @return true if release candidate
    */
    public boolean isCandidate() {
        return mReleaseType.intValue() == FINALCANDIDATE;
    }
    
   /**
    * @return true if this is a final release
    */
    public boolean isFinal() {
        return mReleaseType.intValue() == FINAL;
    }
    
   /**
    * @return true if this is a demo build
    */
    public boolean isDemo() {
         return mIsDemo;
    }

   /**
    * @return true if this is a server build
    */
    public boolean isServer() {
       return mIsServer;
    }
    
   
    /**
     * Compare this object with the speciified version and enhancement
     * @param versionID The VersionIndentification to be compared with this one.
     * @return true, if compareTo returns true and neither the release type
     * nor the type version of this object is greater than the argument's.
     */
    public boolean compareAllTo(VersionIndentification versionID) {
       boolean releaseID = compareTo(versionID);
       if(releaseID) {
           // The release type and the type version are compared separately. Either one being
           // greater than the argument's makes the result false.
           int releaseDifference = mReleaseType.compareTo(
             versionID.getReleaseType());
           int versionDifference = mTypeVersion.compareTo(
             versionID.getTypeVersion());
          if(releaseDifference > 0 || versionDifference > 0)
              releaseID = false;
       }
       return releaseID;
    }
    
    /**
    * Compare this object with the speciified version
    * @param versionID The VersionIndentification to be compared with this one.
    * @return false, if this object's version number is lower than the
    * argument's; true otherwise.
    */
    public boolean compareTo(VersionIndentification versionID) {
        // The first of major, minor and patch that differs decides. 2.0.5 vs 2.1.3 gives false,
        // and 3.0.0 vs 2.1.3 gives true.
        boolean ok = true;
        int majorDifference = mMajor.compareTo(versionID.getMajor());
        int minorDifference = mMinor.compareTo(versionID.getMinor());
        int patchDifference = mPatch.compareTo(versionID.getPatch());

        if(majorDifference < 0 || (majorDifference == 0 && (minorDifference < 0
           || (minorDifference == 0 && patchDifference < 0)))) {
              ok = false;
        }

        return ok;
    }
    
   /**
    * Get the DranoRa class name based on the version
    * @return String class name
    */
      public String getOVClassPath() {
         // Versions before 1.3 use the unpackaged class name.
         if (getMajor().intValue() == 1 && getMinor().intValue() < 3) 
            return "DranoRa";
         else
            return "com.dranora.ortho.DranoRa";
      }
      
    /**
    * Strings used to identify the version release type
    */
    private static final String INTERNAL_NAME = "internal";
    private static final String ALPHA_NAME = "alpha";
    private static final String BETA_NAME = "beta";
    private static final String FINALCANDIDATE_NAME = "final candidate";

    /**
    * Values for the version release type.
    * Note that internal < alpha < beta < final candidate <
    * final release
    */
    private static final int INTERNAL = 101;
    private static final int ALPHA = 102;
    private static final int BETA = 103;
    private static final int FINALCANDIDATE = 104;
    private static final int FINAL = 105;
    
}
