// Stand-in for the haoyin printer SDK's CPCL command builder; the app only names the type.
package site.haoyin.lib.cpcl;

public class CXCpcl {
}
