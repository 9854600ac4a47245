package com.js.jeylastudio.db;

import com.js.jeylastudio.JeylaStudio;
import com.js.jeylastudio.data.ServiceCategory;
import com.js.jeylastudio.db.service.ServiceDbManager;
import java.util.UUID;

/**
 * Seeds the training service categories. All text comes from the resource bundle, except for the
 * deleted category.
 */
public class TrainingData
{
    /**
     * Each id is set only when insertTrainingServiceCategories runs, and gets a new random UUID on
     * every call. These fields are null before the first run, and a second run points them at the
     * newly inserted rows.
     */
    private static String serviceCategoryId1;
    private static String serviceCategoryId2;
    private static String serviceCategoryId3;
    private static String serviceCategoryId4;
    private static String serviceCategoryId5;
    private static String serviceCategoryId6;
    private static String serviceCategoryId7;
    private static String serviceCategoryId8;
    private static String serviceCategoryId9;

    /**
     * Categories are inserted in number order, but their display order differs. Sorted by
     * displayOrder they show as 3, 4, 2, 6, 5, 1, 8, 7, 9 and then the deleted one. An exception
     * from any insert ends the method, so later categories are not inserted and their id fields
     * keep their earlier values.
     */
    private static void insertTrainingServiceCategories() throws Exception
    {
        {
            // insert service category 1
            serviceCategoryId1 = UUID.randomUUID().toString();
            // Each block declares its own serviceCat, so no field set here can leak into the next
            // category.
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId1);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category1.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category1.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category1.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            // Display orders step by 10 from 10 to 100 with no duplicates, so a new category can
            // take a gap such as 15 without renumbering the others.
            serviceCat.setDisplayOrder(60);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 2
            serviceCategoryId2 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId2);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category2.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category2.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category2.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(30);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 3
            serviceCategoryId3 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId3);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category3.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category3.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category3.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(10);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 4
            serviceCategoryId4 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId4);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category4.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category4.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category4.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(20);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 5
            serviceCategoryId5 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId5);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category5.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category5.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category5.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(50);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 6
            serviceCategoryId6 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId6);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category6.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category6.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category6.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(40);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 7
            serviceCategoryId7 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId7);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category7.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category7.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category7.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(80);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 8
            serviceCategoryId8 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId8);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category8.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category8.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category8.description"));
            serviceCat.setActive(true);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(70);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert service category 9 (inactive)
            serviceCategoryId9 = UUID.randomUUID().toString();
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(serviceCategoryId9);
            serviceCat.setShortName(JeylaStudio.getResourceBundle().getString("training.service.category9.shortName"));
            serviceCat.setLongName(JeylaStudio.getResourceBundle().getString("training.service.category9.longName"));
            serviceCat.setDescription(JeylaStudio.getResourceBundle().getString("training.service.category9.description"));
            // Category 9 is the only one that is inactive but not deleted.
            serviceCat.setActive(false);
            serviceCat.setDeleted(false);
            serviceCat.setDisplayOrder(90);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }

        {
            // insert Deleted service category
            ServiceCategory serviceCat = new ServiceCategory();
            serviceCat.setCategoryId(UUID.randomUUID().toString());
            // These names use fixed text instead of a bundle key, so they are the same in every
            // locale.
            serviceCat.setShortName("Deleted");
            serviceCat.setLongName("Deleted");
            serviceCat.setDescription("Deleted");
            serviceCat.setActive(true);
            serviceCat.setDeleted(true);
            // 100 is the highest display order here, so this category sorts after all the others.
            serviceCat.setDisplayOrder(100);
            ServiceDbManager.insertServiceCategory(serviceCat);
        }
    }
}
