/*
 * Orders specialization items by name with String.compareTo, which is case-sensitive: "Zoology"
 * sorts before "anatomy" because 'Z' is 90 and 'a' is 97.
 */
package app.consultation.dialog;

import java.util.Comparator;

public class DoctorNameComparator implements Comparator{

	@Override
	public int compare(Object o1, Object o2) 
	{
		DoctorSpecializationDialog.DoctorSpecializationItem doc1 = (DoctorSpecializationDialog.DoctorSpecializationItem)o1;
		DoctorSpecializationDialog.DoctorSpecializationItem doc2 = (DoctorSpecializationDialog.DoctorSpecializationItem)o2;
		
		return doc1.name.compareTo(doc2.name);
	}

	public DoctorNameComparator(DoctorSpecializationDialog.DoctorSpecializationAdapter adapter)
	{
	}

}
