package com.dranora.installer.software;

import com.valbeza.runtime.Exec;
import com.valbeza.runtime.WindowsOS;

import java.io.File;

/**
 * Check necessary server installations
 */
public class ServerChecker{

	/**
	 * The version must have at least 5 characters. For example "1.4.2_05" gives major "1.4". The
	 * JavaSoft keys are rewritten only when the check below fails.
	 */
	public static void setJVMRegistry( String version, WindowsOS winOS) {
		
		String javaSoftKey ="HKEY_LOCAL_MACHINE\\SOFTWARE\\JavaSoft\\Java Runtime Environment";
		String majorVersion = version.substring( 0, 3 );
		String minorVersion = version.substring( 4, 5 );
		
		if (!jvmRegistrySettings(javaSoftKey + "\\" + majorVersion, winOS)) {
			
			winOS.replaceWindowsRegistry(javaSoftKey, "CurrentVersion", majorVersion);
			winOS.replaceWindowsRegistry(javaSoftKey + "\\" + majorVersion, "JavaHome", System.getProperty( "java.home" ) );
			winOS.replaceWindowsRegistry(javaSoftKey + "\\" + majorVersion, "RuntimeLib", System.getProperty( "java.home" ) + "\\bin\\client\\jvm.dll" );
		}
	}
	
	private static boolean jvmRegistrySettings( String key, WindowsOS winOS ){

		String javaPath =winOS.queryWindowsRegistry( key, "JavaHome" );
		
		if (javaPath != null) {
			// This checks java.exe under the registered JavaHome path.
			File javaExe = new File(javaPath + "\\bin\\", "java.exe");
			return javaExe.exists();
		}else
			return false;
	}

	/**
	 * Returns Tomcat5's WorkingPath. If it is absent, runs tomcat_installer.exe from java.home and
	 * checks again after a zero exit code. Returns null if the run throws, or if the value is
	 * still absent.
	 */
	public static String check4Tomcat5(){
		WindowsOS  winOS= new WindowsOS();
		String tomcatKey = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Apache Software Foundation\\Tomcat Service Manager\\Tomcat5\\Parameters";
		String serverDir = winOS.queryWindowsRegistry(tomcatKey, "WorkingPath" );
		if( serverDir == null ){
			try{
				int code = Exec.execCommand( System.getProperty( "java.home" ) + "\\tomcat_installer.exe" );
				if( code == 0 ){
					// Check once more for Tomcat, without running the installer again.

					serverDir = winOS.queryWindowsRegistry(tomcatKey, "WorkingPath" );
				}
			}catch( Exception ex ){
				return null;
			}
		}
		return serverDir;
	}
}
