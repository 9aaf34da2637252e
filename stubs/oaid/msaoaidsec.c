/* Stand-in for the MSA OAID SDK's native library (libmsaoaidsec.so), which AppApplication loads
 * with System.loadLibrary("msaoaidsec") before anything else. The SDK itself is not available
 * (oaid.OaidHelper answers "no id") and nothing calls into this library: it only has to load.
 * The build compiles it with gcc for the machine it runs on into target/ (pom.xml, exec step
 * "msaoaidsec"); surefire's java.library.path points there. */
const char msaoaidsec_stand_in[] = "msaoaidsec stand-in: no OAID";
