/*
 * Runs as a privileged action: run calls SCO_Dec.DEC and then policy_replace. policy_replace
 * copies the Cpolicy text from a fixed temp path into the content directory, overwriting the file
 * there.
 */
package jaas;

import Cloud.SCO_Dec;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.PrivilegedAction;

public class HighPrivilegedAction implements PrivilegedAction{
    //更换Cpolicy
    public void policy_replace() throws Exception{
        System.out.println("输入新Cpolicy位置：");
        String working_dir="F:\\SCO\\content";
        String new_policy_location="F:\\SCO\\temp\\Cpolicy.txt";
        FileInputStream fis_policy = new FileInputStream(new_policy_location);
        BufferedReader br_policy = new BufferedReader(new InputStreamReader(fis_policy));
        FileOutputStream fos_policy = new FileOutputStream(working_dir + "/Cpolicy.txt");
        BufferedWriter bw_policy = new BufferedWriter(new OutputStreamWriter(fos_policy));
        String str;
        // readLine drops each line terminator and newLine writes the platform separator, so the
        // copy ends with a separator even when the source's last line had none.
        while ((str = br_policy.readLine()) != null) {
            bw_policy.write(str);
            bw_policy.newLine();
        }
        br_policy.close();
        bw_policy.close();
    }

    @Override
    public Object run() {
        try {
            // If DEC throws, policy_replace is skipped. Either failure is only printed, and run
            // still returns null.
            SCO_Dec.DEC();
            policy_replace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
